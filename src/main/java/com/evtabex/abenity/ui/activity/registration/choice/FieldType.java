/*
 * Fields a choice list can fill. ChoiceFragment turns its BUNDLE_CHOICE_TYPE argument into one of
 * these with valueOf.
 */
package com.evtabex.abenity.ui.activity.registration.choice;

public enum FieldType {
    STATE, COUNTRY, MOBILE_CARRIER, ORGANIZATION, TYPE, BUSINESS, REF, RESTAURANT;

}

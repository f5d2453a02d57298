/*
 * Holds one selectable option's name, value and selected state.
 */
package com.evtabex.abenity.models.registration;

public class FormFieldOption {
    public String name;
    public String value;
    public Boolean selected;

}

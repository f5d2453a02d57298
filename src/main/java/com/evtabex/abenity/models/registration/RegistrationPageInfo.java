/*
 * Holds the registration form that a page response carries under clientForm.
 */
package com.evtabex.abenity.models.registration;

public class RegistrationPageInfo {
    public RegistrationForm clientForm;
}

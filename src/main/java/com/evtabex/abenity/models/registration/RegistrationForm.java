/*
 * Holds a client's numeric id and the parsed form content.
 */
package com.evtabex.abenity.models.registration;

public class RegistrationForm {
    public int clientId;

    public FormContent formContent;
}

/*
 * Holds four strings filled from JSON by RegistrationCode$$JsonObjectMapper: error,
 * program_domain, registration_api_url and registration_webpage_url.
 */
package com.evtabex.abenity.models;

public class RegistrationCode {
    /**
     * Stays null unless set by setError, which the mapper calls for the error key.
     */
    protected String error;

    protected String programDomain;

    protected String registrationApiUrl;

    protected String registrationWebpageUrl;

    public String getProgramDomain() {
        return programDomain;
    }

    /**
     * Each setter stores its argument as is; no field is checked against the others.
     */
    public void setProgramDomain(String programDomain) {
        this.programDomain = programDomain;
    }

    public String getRegistrationWebpageUrl() {
        return registrationWebpageUrl;
    }

    public void setRegistrationWebpageUrl(String registrationWebpageUrl) {
        this.registrationWebpageUrl = registrationWebpageUrl;
    }

    public String getRegistrationApiUrl() {
        return registrationApiUrl;
    }

    public void setRegistrationApiUrl(String registrationApiUrl) {
        this.registrationApiUrl = registrationApiUrl;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}

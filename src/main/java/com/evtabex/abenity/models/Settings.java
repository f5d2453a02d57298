/*
 * Holds one program's settings as read by its JSON mapper, which sets the protected fields
 * directly; the rest of the app reads them through getters. No setters exist, so code outside the
 * package and subclasses cannot change a value after parsing.
 */
package com.evtabex.abenity.models;

import java.util.List;

/**
 * Program settings of a member site: names shown in the app, enabled menu entries and password
 * rules.
 */
public class Settings {

    /**
     * Strings stay null when their key is absent or JSON null.
     */
    protected String organizationName;

    protected String programName;

    protected String clientName;

    protected String brandName;

    protected String memberType;

    protected String siteAddress;

    protected String registrationCode;

    /**
     * Flags stay false when their key is absent or not convertible to true.
     */
    protected boolean termsAcceptanceRequired;

    protected boolean movieShowtimeEnabled;

    protected boolean vacationPlannerEnabled;

    protected boolean monthlyGiveawaysEnabled;

    protected boolean holidaysDealsEnabled;

    protected boolean wellnessProgramEnabled;

    /**
     * Rule strings such as "min:8" or "@Uppercase".
     */
    protected List<String> passwordValidation;

    public String getOrganizationName() {
        return organizationName;
    }

    public String getProgramName() {
        return programName;
    }

    public String getClientName() {
        return clientName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public boolean isTermsAcceptanceRequired() {
        return termsAcceptanceRequired;
    }

    public boolean isMovieShowtimeEnabled() {
        return movieShowtimeEnabled;
    }

    public boolean isVacationPlannerEnabled() {
        return vacationPlannerEnabled;
    }

    public boolean isMonthlyGiveawaysEnabled() {
        return monthlyGiveawaysEnabled;
    }

    public boolean isHolidaysDealsEnabled() {
        return holidaysDealsEnabled;
    }

    public boolean isWellnessProgramEnabled() {
        return wellnessProgramEnabled;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by a caller also change these
     * settings; null if the key never came.
     */
    public List<String> getPasswordValidation() {
        return passwordValidation;
    }
}

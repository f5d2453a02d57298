/*
 * Plain holder for a member's card details, filled field by field by the mapper in this package.
 * Dates stay null when their keys are absent.
 */
package com.evtabex.abenity.models;

import java.util.Date;

public class MembershipCardInfo {

    public MembershipCardInfo() {

    }

    protected String firstname;

    protected String lastname;

    protected Date registrationDate;

    protected String username;

    protected String email;

    protected String city;

    protected String state;

    /**
     * Stored as an int, so leading zeros are gone and codes that are not numeric read as 0.
     */
    protected int postalCode;

    protected boolean spotlightOptin;

    protected Date abenityExpDate;

    protected Date clientExpDate;

    protected String memberNumber;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public int getPostalCode() {
        return postalCode;
    }

    public boolean isSpotlightOptin() {
        return spotlightOptin;
    }

    public Date getAbenityExpDate() {
        return abenityExpDate;
    }

    public Date getClientExpDate() {
        return clientExpDate;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    /**
     * Prefers the client expiry date and uses the other expiry date only when the first is null.
     * When both are null, the result is null.
     */
    public Date getExpirationDate() {
        Date result = getClientExpDate();
        if(result == null) {
            result = getAbenityExpDate();
        }
        return result;
    }

}

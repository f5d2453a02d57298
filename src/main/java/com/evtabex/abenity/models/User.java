/*
 * Holds a user profile read from and written to JSON by User$$JsonObjectMapper: names, username,
 * email, city, state, postal code, member number, two dates and two flags.
 */
package com.evtabex.abenity.models;

import java.util.Date;

/**
 * Representation of App user
 *
 */
public class User {

    /**
     * All string fields start null and are omitted from JSON output while null.
     */
    protected String firstname;

    protected String lastname;

    protected Date registrationDate;

    protected String username;

    protected String email;

    protected String city;

    protected String state;

    /**
     * Stored as an int, so 0 stands for a value never set or not readable as a number.
     */
    protected int postalCode;

    /**
     * Defaults to false when the JSON omits spotlight_optin.
     */
    protected boolean spotlightOptin;

    protected Date expDate;

    protected String memberNumber;

    /**
     * Has only a getter; the mapper in this package sets it directly.
     */
    protected boolean termsAccepted;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    /**
     * Keeps the given Date object itself, so later changes to it show through this user; the date
     * getters likewise return the stored object.
     */
    public void setRegistrationDate(Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(int postalCode) {
        this.postalCode = postalCode;
    }

    public boolean isSpotlightOptin() {
        return spotlightOptin;
    }

    public void setSpotlightOptin(boolean spotlightOptin) {
        this.spotlightOptin = spotlightOptin;
    }

    public Date getExpDate() {
        return expDate;
    }

    public void setExpDate(Date expDate) {
        this.expDate = expDate;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }
}

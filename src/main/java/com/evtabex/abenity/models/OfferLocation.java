/*
 * Holds one store's details, read through getters and set directly by its JSON mapper in the same
 * package.
 */
package com.evtabex.abenity.models;

import java.io.Serializable;

/**
 * One store of an offer, with its distance from the member. Serializable, as it is passed in
 * bundles.
 */
public class OfferLocation implements Serializable {

    /**
     * Stays 0 when the JSON has no usable id.
     */
    protected long id;

    protected String name;

    protected String address;

    protected String city;

    protected String state;

    protected String zip;

    protected String country;

    protected String phone;

    protected String mapLink;

    /**
     * Boxed so that a missing or unreadable distance stays null and can be told apart from a real
     * 0.
     */
    protected Float distance;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getMapLink() {
        return mapLink;
    }

    public Float getDistance() {
        return distance;
    }
}

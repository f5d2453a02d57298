/*
 * Holds a street address with its coordinates and a display string built once at construction;
 * parse builds one from a comma-separated record.
 */
package com.evtabex.abenity.models;

import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.core.TextHelper;

import java.util.ArrayList;

/**
 * Basic model representation of user Address
 */
public class GeoAddress {

    protected String street;

    protected String city;

    protected String postalCode;

    protected String state;

    protected float latitude;

    protected float longitude;

    /**
     * Stays null after the no-argument constructor.
     */
    protected String formattedAddress;

    public GeoAddress() {
    }

    public GeoAddress(final String street, final String city, final String postalCode, final String state
    , final float latitude, final float longitude) {
        this.street = street;
        this.city = city;
        this.postalCode = postalCode;
        this.state = state;
        this.latitude = latitude;
        this.longitude = longitude;
        // Order is street, city, state, postal code; for parts A, B, C, D this gives "A, B C D",
        // and a null part prints as "null".
        this.formattedAddress = String.format(Constants.locale, "%s, %s %s %s", street, city, state, postalCode);
    }

    /**
     * Needs six values in the order street, city, postal code, state, latitude, longitude; fewer
     * makes get throw, and a non-numeric coordinate makes parseFloat throw NumberFormatException.
     */
    public static GeoAddress parse(final String value) {
        ArrayList<String> params = TextHelper.splitCsv(value);
        return new GeoAddress(params.get(0), params.get(1), params.get(2), params.get(3)
        , Float.parseFloat(params.get(4)), Float.parseFloat(params.get(5)));
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}

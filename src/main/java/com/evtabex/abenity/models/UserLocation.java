/*
 * Holds a location with two coordinate pairs, a plain one and one tied to the postal code, and its
 * getters prefer the postal code pair.
 */
package com.evtabex.abenity.models;

public class UserLocation {

    protected String country;

    protected String postalCode;

    protected String name;

    protected Float postalCodeLatitude;

    protected Float postalCodeLongitude;

    protected Float latitude;

    protected Float longitude;

    protected String offerRadius;

    protected String offerRadiusUnit;

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back to the plain latitude only while the postal code latitude is null; latitude and
     * longitude are chosen separately, so one can come from each pair.
     */
    public Float getLatitude() {
        return postalCodeLatitude == null? latitude : postalCodeLatitude;
    }

    public Float getLongitude() {
        return postalCodeLongitude == null ? longitude : postalCodeLongitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public String getOfferRadius() {
        return offerRadius;
    }

    public String getOfferRadiusUnit() {
        return offerRadiusUnit;
    }
}

/*
 * Holds a list of offer locations given to the second constructor; the no-argument constructor
 * leaves the list null.
 */
package com.evtabex.abenity.models;

import java.util.ArrayList;

public class AdditionalOfferLocation {

    public AdditionalOfferLocation() {

    }

    public AdditionalOfferLocation(ArrayList<OfferLocation> locations) {
        this.locations = locations;
    }

    protected ArrayList<OfferLocation> locations;

    public ArrayList<OfferLocation> getLocations() {
        return locations;
    }
}

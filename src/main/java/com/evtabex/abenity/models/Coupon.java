/*
 * Bundles a vendor, its offers and its meta data with a derived distance and a sortOrder set by
 * the caller. distance stays null until refreshDistance runs, which the mapper does after parsing.
 */
package com.evtabex.abenity.models;

import java.util.ArrayList;

public class Coupon {

    protected Vendor vendor;

    protected ArrayList<Offer> offers;

    protected Meta meta;

    protected int sortOrder;

    /**
     * Boxed so that null can mean no distance is known, which is different from 0.
     */
    protected Float distance;

    public Coupon() {

    }

    public Vendor getVendor() {
        return vendor;
    }

    public ArrayList<Offer> getOffers() {
        return offers;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setOffers(ArrayList<Offer> offers) {
        this.offers = offers;
    }

    public Float getDistance() {
        return distance;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * distance does not follow later changes made through setOffers, so call this again after
     * them.
     */
    public void refreshDistance() {
        computeDistance();
    }

    // Uses the meta distance if present, otherwise the smallest positive distance among the first offer's locations.
    private void computeDistance() {
        // A meta whose distance is null does not end the search; it falls through to the offers.
        if (meta != null && meta.getDistance() != null) {
            distance = meta.getDistance();
        } else if (offers != null && offers.size() > 0 && offers.get(0).getLocations().size() > 0) {
            // Float.MAX_VALUE serves as a marker for "nothing found yet".
            float minDistance = Float.MAX_VALUE;
            for(OfferLocation offerLocation : offers.get(0).getLocations()) {
                // Only positive, non-null distances count. For example, locations at null, 0, 3.5
                // and 1.2 give 1.2.
                if(offerLocation.getDistance() != null && offerLocation.getDistance() < minDistance && offerLocation.getDistance() > 0F) {
                    minDistance = offerLocation.getDistance();
                }
            }
            // If no location had a positive distance, the marker is still there and 0 is stored
            // instead of null.
            distance = minDistance == Float.MAX_VALUE ? 0F : minDistance;
        } else {
            distance = null;
        }
    }

}

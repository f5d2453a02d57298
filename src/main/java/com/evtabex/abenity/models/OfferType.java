/*
 * Lists the offer filters with their display labels; the two category values have none and stay
 * null, so OfferCategory shows a category name for them instead.
 */
package com.evtabex.abenity.models;

/**
 * Type of available offers
 */
public enum OfferType {

    SHOW_ALL("Show All"),
    WEB_OFFERS("Online Offers"),
    ABENITY_OFFERS("Rewards Shop"),
    MOBILE_OFFER("Mobile Coupons"),
    DEALS_OFFER ("Deals"),
    PARENT_CATEGORY,
    CHILD_CATEGORY;

    protected String label;

    OfferType() {
    }

    OfferType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

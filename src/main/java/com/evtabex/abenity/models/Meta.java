/*
 * Holds search meta data. distance is derived from the shortestDistance text by parseDistance,
 * which the mapper calls after parsing.
 */
package com.evtabex.abenity.models;

import com.evtabex.abenity.network.util.StringFloatConverter;

public class Meta {

    public Meta() {

    }

    protected int relevance;

    protected int storeItems;

    protected String shortestDistance;

    /**
     * Stays null until parseDistance runs, and Coupon falls back to its offers whenever it is
     * null.
     */
    protected Float distance;

    public int getRelevance() {
        return relevance;
    }

    public int getStoreItems() {
        return storeItems;
    }

    public Float getDistance() {
        return distance;
    }

    public String getShortestDistance() {
        return shortestDistance;
    }

    /**
     * Overwrites distance from the current shortestDistance each time it is called.
     */
    protected void parseDistance() {
        distance = StringFloatConverter.toFloat(shortestDistance);
    }

}

package com.evtabex.abenity.models;

import java.io.Serializable;

/**
 * The business behind a coupon. Its provider (the company that runs mobile redemption) has the
 * same shape, so it is a Vendor too. Serializable, as it is passed in bundles.
 */
public class Vendor implements Serializable {

    /**
     * 0 when the JSON carries no usable id.
     */
    protected long id;

    protected String name;

    protected String title;

    protected String logoUrl;

    /**
     * Null when the JSON has no provider object. A provider may itself have a provider.
     */
    protected Vendor provider;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Vendor getProvider() {
        return provider;
    }
}

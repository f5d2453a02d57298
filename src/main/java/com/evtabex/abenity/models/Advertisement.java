package com.evtabex.abenity.models;

/**
 * A home screen banner: a title, an image and the link it opens (a vendor or offer link whose
 * host and last path segment name the screen and the item).
 */
public class Advertisement {

    /**
     * Each field is null when its key is absent, and serialize then leaves it out.
     */
    protected String title;

    protected String imageUrl;

    protected String link;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}

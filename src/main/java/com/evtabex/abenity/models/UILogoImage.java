/*
 * Holds a logo image's height, width and URL as read from JSON.
 */
package com.evtabex.abenity.models;

public class UILogoImage {
    protected int height;

    protected int width;

    protected String url;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }
}

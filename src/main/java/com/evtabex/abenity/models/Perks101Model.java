/*
 * Carries the four texts of one tutorial page; they are set only through the constructor and read
 * through getters.
 */
package com.evtabex.abenity.models;

/**
 * Texts of one Perks 101 tutorial page: a title, a message and the two button captions.
 */
public class Perks101Model {

    protected String title;

    protected String message;

    protected String leftButtonText;

    protected String rightButtonText;

    /**
     * Arguments go in page order: title, message, then left and right captions; null values are
     * stored as given.
     */
    public Perks101Model(String title, String message, String leftButtonText, String rightButtonText) {
        this.title = title;
        this.message = message;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }
}

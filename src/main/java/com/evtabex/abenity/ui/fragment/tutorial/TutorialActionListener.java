package com.evtabex.abenity.ui.fragment.tutorial;

/**
 * Receives the clicks on a tutorial page's left (action) and right (alternate) buttons.
 */
public interface TutorialActionListener {
    /**
     * Perks101Fragment turns the page here, and ends the tutorial on the last page.
     */
    void onAction();

    void onAlternateAction();
}

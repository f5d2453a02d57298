package com.evtabex.abenity.ui.activity;

/**
 * Receiver of back presses dispatched by AbsActivity.
 */
public interface BackHandler {
    /**
     *
     * @return true if the back button has been "handled" in some way (i.e. should not be handled by
     * the next in the chain.
     */
    boolean handleBack();
}

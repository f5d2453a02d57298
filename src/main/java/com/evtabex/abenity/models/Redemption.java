package com.evtabex.abenity.models;

/**
 * Holds only whether a redemption is still available, as reported by the server.
 */
public class Redemption {
    protected boolean remaining;

    public boolean getRemaining() {
        return remaining;
    }
}

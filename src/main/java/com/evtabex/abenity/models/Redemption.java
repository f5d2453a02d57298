/*
 * Holds one boolean read from the JSON key remaining by Redemption$$JsonObjectMapper.
 */
package com.evtabex.abenity.models;

import java.io.Serializable;

public class Redemption implements Serializable {
    protected boolean remaining;

    public boolean getRemaining() {
        return remaining;
    }
}

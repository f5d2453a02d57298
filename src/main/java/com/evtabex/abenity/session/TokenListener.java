/*
 * Callback run by SessionPreferences after each setToken call, including reset's clearing.
 */
package com.evtabex.abenity.session;

public interface TokenListener {
    public void onTokenChanged();
}

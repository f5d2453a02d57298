/*
 * Callback run by SessionPreferences after each setUseCurrentLocation call, changed or not.
 */
package com.evtabex.abenity.session;

public interface UseCurrentLocationListener {
    public void onUseCurrentLocationChanged();
}

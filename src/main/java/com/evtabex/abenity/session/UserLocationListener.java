/*
 * Callback run by SessionPreferences after setUserLocation, unless notify is false.
 */
package com.evtabex.abenity.session;

public interface UserLocationListener {
    public void onUserLocationChanged();
}

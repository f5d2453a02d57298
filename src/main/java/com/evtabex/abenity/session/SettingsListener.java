/*
 * Callback run by SessionPreferences after each setSettings call, including null.
 */
package com.evtabex.abenity.session;

public interface SettingsListener {
    public void onSettingsChanged();
}

/*
 * Callback run by SessionPreferences after each setNotificationEnabled call, changed or not.
 */
package com.evtabex.abenity.session;

public interface NotificationEnabledListener {
    public void onNotificationEnabledChanged();
}

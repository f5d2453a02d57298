/*
 * Callback run by SessionPreferences each time permissions are set, changed or not.
 */
package com.evtabex.abenity.session;

public interface PermissionsListener {
    public void onPermissionsChanged();
}

package com.evtabex.abenity.core;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

public class TlsInstaller {
    private static String tag = "f";

    /**
     * Failures are logged and never thrown, so callers go on with whatever TLS provider is already
     * there.
     */
    public static void install(Context context) {
        Log.d(tag, "Installing Tls v1.2");

        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            // Thrown when Google Play Services is not installed, up-to-date, or enabled
            Log.e(tag, e.getMessage(), e);
            // Asks Play Services to show the user a notification to repair the problem, using the
            // connection status code.
            com.google.android.gms.common.GoogleApiAvailability.getInstance().showErrorNotification(context, e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.e(tag, e.getMessage(), e);
            // Indicates that Google Play Services is not available and the problem is not easily resolvable.
        }
    }
}

/*
 * Keeps one FirebaseAnalytics instance in a static field that setScreen reads, so initialize must
 * run before setScreen, or setScreen dereferences null and throws NullPointerException.
 */
package com.evtabex.abenity.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private static FirebaseAnalytics analytics;

    public static void initialize(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static void setScreen(Activity activity, String screenName) {
        analytics.setCurrentScreen(activity, screenName, null);
    }
}

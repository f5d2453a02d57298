/*
 * Supplies one shared SessionPreferences per process, created on first request from the
 * application context, with its TypedPreferences and date format set up before it is returned.
 */
package com.evtabex.abenity.session;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppSessionPreferences extends SessionPreferences {

    // Singleton implementation
    private static AppSessionPreferences instance;

    private AppSessionPreferences(Context context) {
        this.context = context;
    }

    public static AppSessionPreferences getInstance(Context context) {
        if (instance == null) {
            // The current view-change notifier is cleared while the instance is built and then put
            // back.
            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppSessionPreferences(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance;
    }

    private Context context;

    private void init() {
        preferences = new TypedPreferences(context);
        initDateFormat();
    }
}

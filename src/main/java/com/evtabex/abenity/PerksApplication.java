package com.evtabex.abenity;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.evtabex.abenity.analytics.AnalyticsTracker;
import com.evtabex.abenity.di.KoinInitializer;

/**
 * The app's process entry: starts Koin, whose modules serve the registration and share screens, and
 * the analytics that every screen reports to and WorkManager, whose library initializer is not in this
 * manifest.
 */
public class PerksApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        KoinInitializer.INSTANCE.javaStartKoin(this);
        AnalyticsTracker.initialize(this);
        // WorkManager is set up here by hand with a default Configuration. Calling initialize a
        // second time in the same process throws IllegalStateException.
        WorkManager.initialize(this, new Configuration.Builder().build());
    }
}

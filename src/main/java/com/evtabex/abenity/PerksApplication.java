package com.evtabex.abenity;

import android.app.Application;

import com.evtabex.abenity.di.KoinInitializer;

/**
 * The app's process entry: starts Koin, whose modules serve the registration and share screens.
 */
public class PerksApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        KoinInitializer.INSTANCE.javaStartKoin(this);
    }
}

package com.evtabex.abenity;

import androidx.work.impl.WorkManagerImpl;

import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;
import com.evtabex.abenity.session.AppSessionPreferences;

import hotchemi.android.rate.AppRate;

import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import stubs.StandInServer;

/**
 * The application Robolectric makes for each test (it takes "Test" + the manifest's name): Koin,
 * WorkManager, the rate dialog and the app's singletons keep one instance per process, which each
 * test starts anew, as a new process would, against the stand-in site as its data file has it.
 */
public class TestPerksApplication extends PerksApplication {

    @Override
    public void onCreate() {
        try {
            // The IOException is wrapped because onCreate cannot throw a checked exception.
            StandInServer.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Koin is stopped before super.onCreate starts it again, since starting it while it runs
        // throws.
        GlobalContextExtKt.stopKoin();
        // Clearing the delegate lets this process's WorkManager be set up anew.
        WorkManagerImpl.setDelegate(null);
        for (Class<?> singleton : new Class<?>[] {AppSessionPreferences.class, ApiClient.class, ImageLoader.class, Router.class})
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        super.onCreate();
        // Parsed offers read the session through the singleton, which the app's first screen makes.
        AppSessionPreferences.getInstance(this);
    }
}

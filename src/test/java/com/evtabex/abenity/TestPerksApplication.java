package com.evtabex.abenity;

import androidx.work.impl.WorkManagerImpl;

import org.koin.core.context.GlobalContextExtKt;

/**
 * The application Robolectric makes for each test (it takes "Test" + the manifest's name): Koin and
 * WorkManager keep one instance per process, which a new application may start again.
 */
public class TestPerksApplication extends PerksApplication {

    @Override
    public void onCreate() {
        GlobalContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null);
        super.onCreate();
    }
}

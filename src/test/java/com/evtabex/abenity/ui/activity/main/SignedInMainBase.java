package com.evtabex.abenity.ui.activity.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.session.SessionPreferences;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StandInServer;

/**
 * Base for the signed-in screens' tests: Jane signed in against the stand-in as the login screen
 * does, then the main screen opened as the launcher would.
 */
public abstract class SignedInMainBase {
    protected ActivityController<MainActivity_> controller;
    protected MainActivity_ activity;
    protected SessionPreferences session;
    protected ApiClient api;

    @Before
    public void signInAndOpenMain() throws Exception {
        StandInServer.start();
        session = AppSessionPreferences.getInstance(RuntimeEnvironment.getApplication());
        api = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        api.setToken(null);
        api.signIn("jane@example.org", "Sunflower2026", "com.example.perks", new Answer<Token>() {
            public void onSuccess(Token token) {
                session.setToken(token);
                api.setToken(token);
            }
        });
        settle();
        api.loadSettings(new Answer<Settings>() {
            public void onSuccess(Settings settings) {
                session.setSettings(settings);
            }
        });
        settle();
        controller = Robolectric.buildActivity(MainActivity_.class, launchIntent()).setup();
        activity = controller.get();
        settle();
    }

    // The intent the main screen is opened with.
    protected Intent launchIntent() {
        return new Intent(Intent.ACTION_MAIN);
    }

    // Runs the main looper until the app's background calls and their callbacks have been quiet a while.
    protected void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis(), end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quietSince = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected void click(int id) throws InterruptedException {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    private abstract static class Answer<T> implements ApiCallback<T> {
        public void onStart() {
        }

        public void onError(ApiErrorException e) {
            throw new AssertionError(e);
        }

        public void onFinish() {
        }
    }
}

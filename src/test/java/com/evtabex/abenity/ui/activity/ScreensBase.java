package com.evtabex.abenity.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.EmptyApiCallback;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.activity.login.LoginActivity_;
import com.evtabex.abenity.ui.activity.main.MainActivity_;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

/**
 * Base for the screen tests: the app launched as the launcher does, on a phone-sized screen, against
 * the stand-in member site.
 */
@Config(qualifiers = "w360dp-h640dp")
public abstract class ScreensBase {
    protected AppSessionPreferences session;
    protected ApiClient api;

    @Before
    public void freshApp() throws Exception {
        StandInServer.start();
        session = AppSessionPreferences.getInstance(RuntimeEnvironment.getApplication());
        api = ApiClient.getInstance(RuntimeEnvironment.getApplication());
    }

    // Runs the main looper until the condition holds (the app's calls answer on background threads).
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The next activity that this one started, created from its intent as the system would.
    protected static Activity next(Activity from) throws Exception {
        waitFor("started activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static MainActivity_ launch(Intent intent) {
        return start(MainActivity_.class, intent.addCategory(Intent.CATEGORY_LAUNCHER));
    }

    // Launched with no token, the app shows the login screen.
    protected static LoginActivity_ loginScreen() throws Exception {
        return (LoginActivity_) next(launch(new Intent(Intent.ACTION_MAIN)));
    }

    protected static void signIn(Activity login, String username, String password) throws InterruptedException {
        login.findViewById(R.id.btnOpenLoginView).performClick();
        waitFor("form", () -> login.findViewById(R.id.llShowSignInContainer).getAlpha() == 1f);
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnSign).performClick();
    }

    // A member's token, as a sign-in stores it in the session.
    protected Token storeToken(String username, String password) throws Exception {
        Token[] token = {null};
        api.signIn(username, password, "com.example.perks", new EmptyApiCallback<Token>() {
            @Override
            public void onSuccess(Token data) {
                token[0] = data;
            }
        });
        waitFor("token", () -> token[0] != null);
        session.setToken(token[0]);
        return token[0];
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

package com.evtabex.abenity.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.network.StandInCallsBase;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.activity.main.MainActivity_;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Base for the screen tests: Jane signed in against the stand-in, MainActivity_ open on a screen tall
 * enough for the whole drawer, and a browser and dialer on the phone.
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class SignedInScreenBase extends StandInCallsBase {
    protected MainActivity_ activity;

    @Before
    public void openSignedIn() throws Exception {
        AppSessionPreferences session = AppSessionPreferences.getInstance(RuntimeEnvironment.getApplication());
        session.setToken(signIn("jane@example.org", "Sunflower2026"));
        session.setSettings(ok(api::loadSettings));
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("device.apps", "device.apps.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("https");
        view.addDataScheme("tel");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        for (IntentFilter filter : new IntentFilter[] {view, send}) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(browser, filter);
        }
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        settle();
    }

    // Runs the main looper for a second, while the app's background calls answer.
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    // Clicks the shown row or button with that text.
    protected void click(String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    // The URL loaded by the current screen's web view.
    protected static String shownPage() {
        WebView web = Router.getInstance().getCurrentFragment().getView().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }
}

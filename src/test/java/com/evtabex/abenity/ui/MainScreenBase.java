package com.evtabex.abenity.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.abenity.farmersfederationalabama.R;

import com.evtabex.abenity.models.OfferCategory;
import com.evtabex.abenity.models.OfferType;
import com.evtabex.abenity.models.SortOrder;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.activity.main.MainActivity_;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/**
 * Base for the main screen's tests: Jane signed in against the stand-in, MainActivity_ started as after sign-in.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class MainScreenBase {
    protected MainActivity_ activity;
    protected AppSessionPreferences session;

    @Before
    public void signIn() throws Exception {
        StandInServer.start();
        ApiClient api = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        api.setToken(null);
        Token[] token = new Token[1];
        api.signIn("jane@example.org", "Sunflower2026", "com.example.perks", new com.evtabex.abenity.network.EmptyApiCallback<Token>() {
            @Override
            public void onSuccess(Token data) {
                token[0] = data;
            }
        });
        waitFor(() -> token[0] != null);
        session = AppSessionPreferences.getInstance(RuntimeEnvironment.getApplication());
        session.setToken(token[0]);
        // The filter and sort order live as long as the process.
        session.setFilter(new OfferCategory(OfferType.SHOW_ALL));
        session.setSortOrder(SortOrder.DISTANCE);
    }

    // Starts the main screen and waits until the session's categories and settings have come.
    protected void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        waitFor(() -> session.getCategories() != null && session.getSettings() != null);
        // The member opens the drawer, as the toolbar's menu button does.
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }

    // Presses back as the device's button does; the drawer's slide runs to its end before and after.
    protected void back() {
        slide();
        activity.onBackPressed();
        slide();
    }

    // The host draws no frames: the drawer's slide is run on here as a device's frames would run it.
    private void slide() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.drawer_layout).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper until the condition holds (the app's calls answer on it).
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    // Waits until the current screen shows the text.
    protected void waitForText(String text) throws InterruptedException {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    // The shown texts under the view, in order.
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    protected List<String> screenTexts() {
        return texts(Router.getInstance().getCurrentFragment().getView());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    // Whether the names appear on the current screen in this order.
    protected void assertOrder(String... names) {
        List<String> texts = screenTexts();
        int last = -1;
        for (String name : names) {
            int at = texts.indexOf(name);
            assertTrue(name + " after the one before it, in " + texts, at > last);
            last = at;
        }
    }

    // The toolbar title of the current screen.
    protected String title() {
        return String.valueOf(Router.getInstance().getCurrentFragment().getToolbar().getTitle());
    }

    // The shown text view with that text, or null.
    protected static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    // Clicks the first clickable view holding that text, as a finger would.
    protected void click(String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("not on screen: " + text, view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

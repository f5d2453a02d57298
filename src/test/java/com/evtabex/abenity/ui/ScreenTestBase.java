package com.evtabex.abenity.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.OfferCategory;
import com.evtabex.abenity.models.OfferType;
import com.evtabex.abenity.models.SortOrder;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.network.StandInCallsBase;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.activity.login.LoginActivity_;
import com.evtabex.abenity.ui.activity.main.MainActivity_;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Base for the screen tests: the app's screens against the stand-in member site (stubs/), on a phone
 * screen tall enough for the whole drawer.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class ScreenTestBase extends StandInCallsBase {
    protected AppSessionPreferences session;
    protected ActivityController<MainActivity_> controller;
    protected MainActivity_ activity;

    /**
     * The session comes from the same getInstance the app calls, so what a test stores here is
     * what the screens read.
     */
    @Before
    public void joinSession() {
        session = AppSessionPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    // Jane signed in with the site's settings, then the main screen opened as the launcher would.
    protected void openMain(boolean drawerOpen) throws Exception {
        // Token and settings are stored before the activity is built, so it starts already signed
        // in.
        session.setToken(signIn("jane@example.org", "Sunflower2026"));
        session.setSettings(ok(api::loadSettings));
        // The filter and sort order live as long as the process.
        session.setFilter(new OfferCategory(OfferType.SHOW_ALL));
        session.setSortOrder(SortOrder.DISTANCE);
        // setup() takes the activity through create, start and resume before returning.
        controller = Robolectric.buildActivity(MainActivity_.class, launchIntent()).setup();
        activity = controller.get();
        // The categories come from a background call. The drawer is opened only after they arrive,
        // so its list is filled.
        waitFor("categories", () -> session.getCategories() != null);
        // The member opens the drawer, as the toolbar's menu button does.
        if (drawerOpen) ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        settle();
    }

    // The intent the main screen is opened with.
    protected Intent launchIntent() {
        return new Intent(Intent.ACTION_MAIN);
    }

    // A browser, dialer and share sheet on the phone, taking the app's outside intents.
    protected static void installPhoneApps() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // One made-up activity answers all three filters, so any outside intent finds a match.
        ComponentName apps = new ComponentName("android.device", "android.device.Apps");
        pm.addActivityIfNotPresent(apps);
        // The links filter takes VIEW and DIAL on https and tel. The send filter takes any MIME
        // type.
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW), send = new IntentFilter(Intent.ACTION_SEND, "*/*");
        links.addAction(Intent.ACTION_DIAL);
        links.addDataScheme("https");
        links.addDataScheme("tel");
        for (IntentFilter filter : new IntentFilter[]{links, send, new IntentFilter(Intent.ACTION_CHOOSER)}) {
            // Implicit intents sent with startActivity match only filters that carry
            // CATEGORY_DEFAULT.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(apps, filter);
        }
    }

    // Runs the main looper until the condition holds (the app's calls answer on background threads).
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The limit is 20 seconds. The condition is checked before each idle.
        long end = System.currentTimeMillis() + 20000;
        boolean held;
        while (!(held = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to post their answers to the main looper.
            Thread.sleep(10);
        }
        // This last idle runs work left by the final check. The assertion still uses that check's
        // result, which is not read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no " + what, held);
    }

    // Runs the main looper until the app's background calls and their callbacks have been quiet a while.
    protected static void settle() throws InterruptedException {
        // Ends after 1 s with nothing queued, or after 20 s in all, and never fails. For example,
        // work found at 300 ms moves the quiet start there, so the wait ends near 1300 ms.
        long quietSince = System.currentTimeMillis(), end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            // Idleness is checked before idling, so work posted during the last sleep restarts the
            // quiet second.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quietSince = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Work that create and resume posted runs before the activity is handed back.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The next activity that this one started, created from its intent as the system would.
    protected static Activity next(Activity from) throws Exception {
        // peek leaves the intent queued, and getNextStartedActivity then takes it. The intent must
        // name its component.
        waitFor("started activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static MainActivity_ launch(Intent intent) {
        // The launcher category is added, as the home screen sends it.
        return start(MainActivity_.class, intent.addCategory(Intent.CATEGORY_LAUNCHER));
    }

    // Launched with no token, the app shows the login screen.
    protected static LoginActivity_ loginScreen() throws Exception {
        // The cast fails if the main screen starts anything other than the login screen.
        return (LoginActivity_) next(launch(new Intent(Intent.ACTION_MAIN)));
    }

    // Signs in on the login screen's form.
    protected static void signIn(Activity login, String username, String password) throws InterruptedException {
        login.findViewById(R.id.btnOpenLoginView).performClick();
        // Typing waits until the form has faded in to full opacity.
        waitFor("form", () -> login.findViewById(R.id.llShowSignInContainer).getAlpha() == 1f);
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // Returns without waiting for the answer. Callers wait for the dialog or the next
        // activity.
        login.findViewById(R.id.btnSign).performClick();
    }

    // A member's token, as a sign-in stores it in the session.
    protected void storeToken(String username, String password) throws InterruptedException {
        // Signs in through the api directly, with no login screen.
        session.setToken(ok(c -> api.signIn(username, password, "com.example.perks", c)));
    }

    // Opens a screen as the drawer does and waits for it to load.
    protected void open(Screen screen) throws InterruptedException {
        Router.getInstance().replace(screen, false, false);
        settle();
    }

    // Presses back as the device's button does; the drawer's slide runs to its end before and after.
    protected void back() {
        slide();
        // Back goes to the activity itself, as the device's button does.
        activity.onBackPressed();
        slide();
    }

    // The host draws no frames: the drawer's slide is run on here as a device's frames would run it.
    private void slide() {
        // Moving the clock on a second lets the drawer's scheduled frames run. computeScroll then
        // moves the drawer to where its scroller has got to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.drawer_layout).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The view and all views under it, in layout order.
    protected static List<View> all(View view) {
        // Depth first, with each parent before its children, so the order matches layout order.
        List<View> found = new ArrayList<>();
        found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    // The first text view with that text under the view, shown or not, or null.
    protected static View findAny(View view, String text) {
        // contentEquals compares characters, so styled text matches plain text.
        return all(view).stream().filter(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).findFirst().orElse(null);
    }

    // The shown text view with that text under the view, or null.
    protected static View find(View view, String text) {
        // isShown holds only when the view and every ancestor are visible.
        return all(view).stream().filter(v -> v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())).findFirst().orElse(null);
    }

    // The shown view with that text on the main screen, or null.
    protected View find(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    // The first view of that type under the view, or null.
    protected static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts, so a root of the type is returned.
        return all(view).stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    // Waits until the main screen shows the text.
    protected void waitForText(String text) throws InterruptedException {
        waitFor(text, () -> find(text) != null);
    }

    // Clicks the view with that text, once shown, as a finger would: on its nearest clickable view.
    protected void click(String text) throws InterruptedException {
        waitForText(text);
        View view = find(text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    protected void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    // The message of the next message dialog shown (not a progress dialog); dismisses it.
    protected static String dialogMessage() throws InterruptedException {
        // ProgressDialog extends AlertDialog, so the latest dialog can be a progress dialog. It is
        // skipped.
        waitFor("message", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The positive button dismisses the dialog, and the idle runs its listener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    // The views with that id under root, in layout order (a list's rows share their ids).
    protected static List<View> views(View root, int id) {
        return all(root).stream().filter(v -> v.getId() == id).collect(Collectors.toList());
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // The shown texts under the view, in order.
    protected static List<String> texts(View view) {
        // Empty texts are dropped, so blank labels never sit between names.
        return all(view).stream().filter(v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0)
                .map(ScreenTestBase::text).collect(Collectors.toList());
    }

    protected List<String> screenTexts() {
        // Only the current fragment's views are read, not the toolbar or the drawer.
        return texts(Router.getInstance().getCurrentFragment().getView());
    }

    // Whether the names appear on the current screen in this order.
    protected void assertOrder(String... names) {
        List<String> texts = screenTexts();
        int last = -1;
        for (String name : names) {
            // indexOf gives -1 for a missing name, which fails the check. A name listed twice
            // fails too, because the second lookup finds the same index.
            int at = texts.indexOf(name);
            assertTrue(name + " after the one before it, in " + texts, at > last);
            last = at;
        }
    }

    // The toolbar title of the current screen.
    protected String title() {
        // A null title reads as "null".
        return String.valueOf(Router.getInstance().getCurrentFragment().getToolbar().getTitle());
    }

    // The URL loaded by the current screen's web view.
    protected static String shownPage() {
        WebView web = Router.getInstance().getCurrentFragment().getView().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }

    // The intent that went outside the app last, or null.
    protected Intent started() {
        // Each call takes the next queued intent off the queue.
        return shadowOf(activity).getNextStartedActivity();
    }
}

package com.evtabex.abenity.ui.coupon;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.network.StandInCallsBase;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.item.OfferViewModel;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base for the offer screens' tests: Jane signed in, MainActivity_ on her home screen, and a device
 * whose browser, dialer and share sheet take the app's outside intents.
 */
public abstract class OfferScreenBase extends StandInCallsBase {
    protected MainActivity_ activity;

    @Before
    public void openMain() throws Exception {
        AppSessionPreferences.getInstance(RuntimeEnvironment.getApplication()).setToken(signIn("jane@example.org", "Sunflower2026"));
        AppSessionPreferences.getInstance(RuntimeEnvironment.getApplication()).setSettings(ok(api::loadSettings));
        ComponentName apps = new ComponentName("android.device", "android.device.Apps");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(apps);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW), send = new IntentFilter(Intent.ACTION_SEND, "*/*");
        links.addAction(Intent.ACTION_DIAL);
        links.addDataScheme("https");
        links.addDataScheme("tel");
        for (IntentFilter filter : new IntentFilter[]{links, send, new IntentFilter(Intent.ACTION_CHOOSER)}) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(apps, filter);
        }
        activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        settle();
    }

    // Runs the main looper until the background calls have been quiet for a while.
    protected void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) end = System.currentTimeMillis() + 1500;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // Opens an offer list as the drawer does and waits for it to load.
    protected void open(Screen screen) throws InterruptedException {
        Router.getInstance().replace(screen, false, false);
        settle();
    }

    // An offer as the stand-in serves it, as the list's rows hold it.
    protected OfferViewModel offer(String id) throws InterruptedException {
        Coupon coupon = ok(c -> api.loadCouponById(id, c));
        return new OfferViewModel(coupon, coupon.getOffers().get(0));
    }

    // The shown view with that text, or null.
    protected View text(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    // Clicks the view with that text, once shown, as a finger would: on its nearest clickable view.
    protected void tap(String text) throws InterruptedException {
        View view = text(text);
        for (long end = System.currentTimeMillis() + 20000; view == null && System.currentTimeMillis() < end; view = text(text))
            settle();
        assertNotNull(text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    // The intent that went outside the app last, or null.
    protected Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }
}

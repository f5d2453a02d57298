/*
 * Drives the About screen through the shared screen-test base. It installs phone apps, opens the
 * main screen, routes to the About screen and checks where each of its two rows leads. The privacy
 * row must start a separate web-view activity that carries the page address as an extra. The
 * licences row stays in the app, and its page is read back through shownPage.
 */
package com.evtabex.abenity.ui.fragment.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.activity.webview.WebViewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The About screen's privacy policy (in its own activity) and licences (as a screen).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutLinksTest extends ScreenTestBase {

    @Test
    public void privacyPolicyAndLicencesOpen() throws Exception {
        installPhoneApps();
        openMain(true);
        Router.getInstance().navigate(Screen.SETTINGS_ABOUT, true);
        settle();
        click("Privacy Policy");
        // getNextStartedActivity takes the recorded start out of Robolectric's queue, so it is
        // read before the second click can start anything else.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("https://portal.example/perks/privacy-policy?display=embed", started.getStringExtra("BUNDLE_OPEN_URL"));
        click("Open Source Licenses");
        assertEquals("https://www.vendor.example/terms/android-third-party-licenses?popup=1", shownPage());
    }
}

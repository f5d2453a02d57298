/*
 * Checks drawer rows that open the member site in a browser, signed in. The app fetches a web
 * token, then starts a view intent at the site's login address with the destination in goal_URL.
 * The first test also requests that address and expects a redirect to the destination. The second
 * sets an expired token and expects nothing to start and the progress dialog to be closed.
 */
package com.evtabex.abenity.ui.fragment.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.ui.ScreenTestBase;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;

/**
 * Drawer rows that open the member site signed in, through a web token from the site.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInLinksTest extends ScreenTestBase {

    @Before
    public void openMainWithPhoneApps() throws Exception {
        installPhoneApps();
        openMain(true);
    }

    @Test
    public void vacationPlannerOpensTheSiteSignedIn() throws Exception {
        click("Vacation Planner");
        Uri page = shadowOf(activity).getNextStartedActivity().getData();
        // clearQuery drops the token and goal parameters, so only the login address itself is
        // compared.
        assertEquals("https://portal.example/perks/process/login", page.buildUpon().clearQuery().toString());
        String goal = "https://portal.example/vacations?utm_source=com.example.perks";
        assertEquals(goal, page.getQueryParameter("goal_URL"));
        // The site takes the token and sends the browser on to the page.
        HttpURLConnection site = (HttpURLConnection) new URL(page.toString()).openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read
        // directly.
        site.setInstanceFollowRedirects(false);
        assertEquals(302, site.getResponseCode());
        assertEquals(goal, site.getHeaderField("Location"));
    }

    @Test
    public void failedTokenFetchOpensNothing() throws Exception {
        // The double-brace initializer creates an anonymous Token subclass to set its fields. The
        // site is expected to refuse this token.
        api.setToken(new Token() {{ token = "expired"; domain = "portal.example"; }});
        click("Wellness");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }
}

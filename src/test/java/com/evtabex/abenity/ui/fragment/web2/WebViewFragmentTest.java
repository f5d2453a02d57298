/*
 * Opens pages through Router.openUrl in both LinkTarget modes. With ACTIVITY it starts
 * WebViewActivity_, which loads the URL and shares it from its menu. With FRAGMENT the page is
 * shown as a screen, where NavigationWebViewClient handles the toolbar title, progress bar, back,
 * forward and phone links. A last test calls the client directly with a null toolbar.
 */
package com.evtabex.abenity.ui.fragment.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.LinkTarget;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.activity.webview.WebViewActivity_;
import com.evtabex.abenity.ui.fragment.web.NavigationWebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * In-app pages opened through Router.openUrl: in WebViewActivity_ or as the WEB_VIEW screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest extends ScreenTestBase {
    /**
     * FAQ is the page each test opens first, and HELP is the link followed from it.
     */
    private static final String FAQ = "https://portal.example/perks/faq", HELP = "https://portal.example/perks/help";

    /**
     * Runs before each test: phone apps are installed first, then the main activity is opened with
     * openMain(true).
     */
    @Before
    public void openMainWithPhoneApps() throws Exception {
        installPhoneApps();
        openMain(true);
    }

    @Test
    public void pageOpensInItsActivityWithShare() throws Exception {
        Router.getInstance().openUrl(LinkTarget.ACTIVITY, FAQ, null, false, true);
        // Robolectric records started activities instead of launching them. The intent is
        // therefore taken from the shadow, and the activity is built from it by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), started.getComponent().getClassName());
        WebViewActivity_ page = Robolectric.buildActivity(WebViewActivity_.class, started).setup().get();
        settle();
        // The shadow WebView records the last URL it was told to load.
        assertEquals(FAQ, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(page).clickMenuItem(R.id.action_share);
        Intent shared = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text is the page's own address.
        assertEquals(FAQ, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void screenFollowsLinksThroughItsHistory() throws Exception {
        Router.getInstance().openUrl(LinkTarget.FRAGMENT, FAQ, null, false);
        settle();
        assertEquals(FAQ, shownPage());
        View screen = Router.getInstance().getCurrentFragment().getView();
        WebView web = screen.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // A page link loads in the view, which takes the page's title; a phone link goes to the dialer.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, HELP));
        // This runs the client's success callbacks for a page load, as if a page had finished
        // loading.
        shadow.performSuccessfulPageLoadClientCallbacks();
        // The shadow's back/forward history is filled by hand with FAQ and then HELP. The back
        // press and the forward icon below move through this list.
        shadow.pushEntryToHistory(FAQ);
        shadow.pushEntryToHistory(HELP);
        web.loadUrl(HELP);
        settle();
        // The toolbar progress bar must be hidden once the load has ended.
        assertEquals(View.GONE, screen.findViewById(R.id.pbToolbarProgress).getVisibility());
        // The expected title is the address itself.
        assertEquals(HELP, ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        // true means the client handles the phone link itself instead of loading it.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:334-555-0100"));
        // The started intent carries the phone link as its data, ready for the dialer.
        assertEquals("tel:334-555-0100", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        // Back goes through the WebView's history to FAQ; it does not leave the screen.
        assertEquals(FAQ, web.getUrl());
        screen.findViewById(R.id.ivForwardNavigationIcon).performClick();
        // The forward icon returns the WebView to HELP.
        assertEquals(HELP, web.getUrl());
    }

    // Built with no toolbar, the client still ends its load and sets its buttons at load end.
    @Test
    public void clientWithNoToolbarEndsItsLoad() {
        WebView web = new WebView(activity);
        ImageView back = new ImageView(activity), forward = new ImageView(activity);
        // The client is built and its callbacks called directly, so they run at once and in this
        // order, with no WebView loading anything.
        NavigationWebViewClient client = new NavigationWebViewClient(null, back, forward, web, false, "");
        client.onPageStarted(web, HELP, null);
        shadowOf(web).pushEntryToHistory(FAQ);
        shadowOf(web).pushEntryToHistory(HELP);
        client.onPageFinished(web, HELP);
        assertFalse(client.isLoading());
        // Back is enabled because the history holds an entry before HELP; forward is not checked.
        assertTrue(back.isEnabled());
    }
}

/*
 * Shows either a URL or an HTML string from the fragment arguments in a WebView, with a progress
 * bar and back and forward buttons driven by a navigation client. loadContent is the entry point:
 * it configures the WebView from the argument flags, resolves the URL, and loads it or else the
 * HTML. Subclasses must set the view fields before loadContent runs. Back presses step back
 * through web history before falling through to the base fragment. The share menu item sends the
 * current URL when no page is loading.
 */
package com.evtabex.abenity.ui.fragment.web2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.activity.AbsActivity;
import com.evtabex.abenity.ui.fragment.BaseFragment;
import com.evtabex.abenity.ui.fragment.web.NavigationWebViewClient;
import com.evtabex.abenity.ui.fragment.web.ProgressWebChromeClient;

public class WebViewFragmentBase extends BaseFragment<AbsActivity> {

    protected ProgressBar progressBar;

    protected WebView webView;
    /**
     * Created in configureWebView, so it stays null until loadContent has run; handleBack checks
     * for that.
     */
    protected NavigationWebViewClient webViewClient;
    protected ImageView backButton;
    protected ImageView forwardButton;
    protected LinearLayout controlPanel;

    protected ImageView buyTicketsButton;

    protected void loadContent() {

        configureWebView();

        // resolveUrl gives null both when there is no URL argument and when a phone or messaging
        // link was handed to the system; either way the HTML argument, if present, is loaded
        // instead.
        final String url = resolveUrl(getOpenUrl());
        if (url == null) {
            final String html = getOpenHtml();
            if (html != null)
                loadHtml(html);
        } else {
            loadUrl(url);
        }
    }

    protected void onBuyTicketsClicked() {
        Router.getInstance().navigate(Screen.MOVIE_TICKETS, true);
    }

    private void configureWebView() {

        webView.setWebChromeClient(new ProgressWebChromeClient(progressBar));
        // The client gets the views it updates during navigation, whether a toolbar title is
        // empty, and the script from the arguments, which is null when absent.
        webViewClient = new NavigationWebViewClient(toolbar, backButton, forwardButton, webView, TextUtils.isEmpty(getToolbarTitle()), getInjectedScript());
        webView.setWebViewClient(webViewClient);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A text zoom of 100 shows page text at its normal size.
        webView.getSettings().setTextZoom(100);

        buyTicketsButton.setVisibility(shouldShowHeader() ? View.VISIBLE : View.GONE);

        if (shouldShowZoom()) {
            // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }

        controlPanel.setVisibility(shouldShowControls() ? View.VISIBLE : View.GONE);
    }

    protected String getOpenUrl() {
        // An absent key gives null, while a key stored with a null value gives the default "",
        // which resolveUrl returns unchanged and loadContent then loads as a URL.
        return getArguments() != null && getArguments().containsKey("BUNDLE_OPEN_URL") ? getArguments().getString("BUNDLE_OPEN_URL", "") : null;
    }

    protected String getInjectedScript() {
        return getArguments() != null && getArguments().containsKey("BUNDLE_INJECT_JAVASCRIPT_AFTER_PAGE_LOAD") ? getArguments().getString("BUNDLE_INJECT_JAVASCRIPT_AFTER_PAGE_LOAD", "") : null;
    }

    /**
     * Returns the URL to load: PDFs are wrapped in an online viewer, phone and messaging
     * links are handed to the system and yield null.
     */
    public static String resolveUrl(final String url) {
        // Null and "" come back unchanged: "" is then loaded as a URL, and null makes loadContent
        // fall back to HTML.
        if (TextUtils.isEmpty(url))
            return url;

        // The suffix test is case-sensitive and sees the whole string, so "a.com/x.PDF" or
        // "a.com/x.pdf?dl=1" is loaded as is.
        if (url.endsWith(".pdf")) {
            // For example, "a.com/x.pdf" is loaded inside the viewer page, with the URL encoded in
            // its url parameter.
            return String.format(Constants.locale, "https://drive.google.com/viewerng/viewer?embedded=true&url=%s", Uri.encode(url));
        } else {

            // Schemes are matched by substring, so "smsto" already matches "sms"; the first match
            // opens the link through an ACTION_VIEW intent and yields null.
            final String[] phoneTypes = {"tel", "sms", "smsto", "mms", "mmsto"};

            final Uri uri = Uri.parse(url);
            for (final String type : phoneTypes) {
                if (uri.getScheme() != null && uri.getScheme().contains(type)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    Router.getInstance().startIntent(intent);
                    return null;
                }
            }

            return url;
        }
    }

    @Override
    public void trackScreenView() {
        super.trackScreenView();

        trackScreen("WebView");
    }

    @Override
    public boolean isSessionAware() {
        // Session awareness follows the share flag, so the same argument controls both.
        return shouldShowShare();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Sharing is skipped while a page is loading, so only a finished page's URL is sent.
            if (!webViewClient.isLoading()) {
                final Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                Router.getInstance().startIntent(sendIntent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean shouldShowZoom() {
        // Zoom and controls default to true when arguments exist without the key; with no
        // arguments at all, every flag here is false.
        return getArguments() != null && getArguments().getBoolean("BUNDLE_SHOW_ZOOM", true);
    }

    public boolean shouldShowShare() {
        return getArguments() != null && getArguments().getBoolean("BUNDLE_SHOW_SHARE", false);
    }

    protected String getOpenHtml() {
        return getArguments() != null && getArguments().containsKey("BUNDLE_OPEN_HTML") ? getArguments().getString("BUNDLE_OPEN_HTML", "") : null;
    }

    protected boolean shouldShowHeader() {
        return getArguments() != null && getArguments().containsKey("BUNDLE_SHOW_HEADER") && getArguments().getBoolean("BUNDLE_SHOW_HEADER", false);
    }

    protected boolean shouldShowControls() {
        return getArguments() != null && getArguments().getBoolean("BUNDLE_SHOW_CONTROLS", true);
    }

    private void loadUrl(final String url) {
        webView.loadUrl(url);
    }

    private void loadHtml(final String html) {
        // With a null base URL, relative links in the HTML have no page address to resolve
        // against.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    //region BACK NAVIGATION

    @Override
    public boolean handleBack() {
        // Both fields are null before the web view is configured, and the back press then goes
        // straight to the base fragment.
        if (webView != null && webViewClient != null)
            if (webView.canGoBack()) {
                webViewClient.goBack();
                // The back press is consumed while history remains; otherwise the base fragment
                // handles it.
                return true;
            }

        return super.handleBack();
    }

    @Override
    public int getMenuResId() {
        // This menu supplies the share action handled in onOptionsItemSelected.
        return R.menu.menu_share;
    }

}

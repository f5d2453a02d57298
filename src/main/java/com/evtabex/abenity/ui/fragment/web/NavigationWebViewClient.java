/*
 * Drives a WebView's back and forward buttons, toolbar title and loading flag from page events,
 * and runs an optional script after each page finishes. goBack clears normalLoad, and while it
 * stays false doUpdateVisitedHistory stores each visited URL as pendingUrl. onPageFinished for
 * that same URL, compared without case, restores normalLoad. Until then, shouldOverrideUrlLoading
 * turns a navigation to a URL still in forward history into another back step.
 */
package com.evtabex.abenity.ui.fragment.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.evtabex.abenity.ui.fragment.web2.WebViewFragmentBase;

public class NavigationWebViewClient extends WebViewClient implements View.OnClickListener {

    protected Toolbar toolbar;
    protected ImageView backButton;
    protected ImageView forwardButton;
    protected WebView webView;
    protected boolean updateTitle;
    protected String pendingUrl;
    protected boolean normalLoad = true;
    protected boolean urlLoaded = false;
    protected boolean loading = false;
    protected String injectedScript = "";

    /**
     * Both buttons must be non-null here because listeners are set on them directly. The client
     * becomes their click listener, so every press goes through onClick.
     */
    public NavigationWebViewClient(Toolbar toolbar, ImageView backButton, ImageView forwardButton, WebView webView,
                                   boolean updateTitle, String injectedScript) {
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.webView = webView;

        this.backButton.setOnClickListener(this);
        this.forwardButton.setOnClickListener(this);

        this.updateTitle = updateTitle;
        this.injectedScript = injectedScript;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The resolved URL only decides the outcome; when the load is let through, the WebView
        // loads the original url.
        String resolvedUrl = WebViewFragmentBase.resolveUrl(url);

        if (!normalLoad) {
            // While going back, a URL already in the forward history steps back again instead of loading.
            WebBackForwardList history = view.copyBackForwardList();
            // The scan covers the current entry and every entry after it, so entries further back
            // never trigger the extra step.
            for (int index = history.getCurrentIndex(); index < history.getSize(); index++) {
                if (history.getItemAtIndex(index).getOriginalUrl().equalsIgnoreCase(resolvedUrl)) {
                    onClick(backButton);
                    return true;
                }
            }
        }

        // Returns false, letting the WebView load, only for a non-empty resolved URL that the base
        // class does not claim; an empty resolved URL is swallowed by returning true.
        if (!TextUtils.isEmpty(resolvedUrl) && !super.shouldOverrideUrlLoading(view, url)) {
            return false;
        }

        return true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (!normalLoad) {
            pendingUrl = url;
            urlLoaded = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!TextUtils.isEmpty(injectedScript)) {
            // The script body is wrapped in an immediately invoked function, so a body of alert(1)
            // runs as javascript:(function() {alert(1)})().
            view.loadUrl(String.format("javascript:(function() {%s})()", injectedScript));
        }
        // This closes the back-navigation window opened by goBack, and urlLoaded records that the
        // pending URL finished.
        if (url.equalsIgnoreCase(pendingUrl)) {
            urlLoaded = true;
            pendingUrl = null;
            normalLoad = true;
        }

        // Without a toolbar only the title is skipped. Empty titles and the blank placeholder page
        // are skipped too, so the toolbar keeps its last real title.
        if (toolbar != null && updateTitle && !TextUtils.isEmpty(view.getTitle()) && !view.getTitle().equalsIgnoreCase("about:blank")) {
            toolbar.setTitle(view.getTitle());
            toolbar.setSubtitle(null);
        }
        updateNavigationButtons(view);
        loading = false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        updateNavigationButtons(view);
        // Cleared in onPageFinished.
        loading = true;
    }

    private void updateNavigationButtons(WebView view) {
        if (backButton != null) {
            // Enabled state follows the WebView's own history, so each button is disabled at its
            // end of the list.
            backButton.setEnabled(view.canGoBack());
        }
        if (forwardButton != null) {
            forwardButton.setEnabled(view.canGoForward());
        }
    }

    @Override
    public void onClick(View v) {
        if (webView == null) {
            return;
        }

        // Views are matched by identity, and clicks from any other view do nothing.
        if (v == backButton) {
            goBack();
        } else if (v == forwardButton) {
            goForward();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void goForward() {
        webView.goForward();
    }

    public void goBack() {
        // This is set before the call so the history update and URL checks that follow treat the
        // navigation as going back.
        normalLoad = false;
        webView.goBack();
    }
}

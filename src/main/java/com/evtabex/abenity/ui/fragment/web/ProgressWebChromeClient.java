/*
 * Mirrors a WebView's load progress on a ProgressBar: the bar is shown at construction, follows
 * each progress report, and is hidden only while progress equals 100.
 */
package com.evtabex.abenity.ui.fragment.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebChromeClient extends WebChromeClient {

    private ProgressBar progressBar;

    public ProgressWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        this.progressBar.setProgress(progress);
        this.progressBar.setVisibility((progress == 100) ? View.GONE : View.VISIBLE);
    }
}

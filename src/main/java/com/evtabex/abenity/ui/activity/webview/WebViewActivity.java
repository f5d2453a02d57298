/*
 * Hosts the web view screen. When extras are loaded, the intent's extras bundle is handed to the
 * Router, which replaces the screen content with the WEB_VIEW screen. The toolbar's up button
 * closes the activity, and every close plays a slide-to-bottom exit animation. Each resume reports
 * the "WebView" screen name to analytics.
 */
package com.evtabex.abenity.ui.activity.webview;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.analytics.AnalyticsTracker;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.activity.AbsActivity;

public class WebViewActivity extends AbsActivity {
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.setScreen(this, "WebView");
    }

    /**
     * Called from WebViewActivity_.onViewChanged, so it runs after a content view is set rather
     * than during construction.
     */
    protected void loadExtras() {
        openWebView(getIntent().getExtras());
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        // Set custom toolbar
        setSupportActionBar(toolbar);

        // Get action bar and configure
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openWebView(Bundle bundle) {
        // Without extras no screen is routed, and the container stays empty.
        if (bundle == null) {
            return;
        }
        // Open the web view screen
        Router.getInstance().replace(Screen.WEB_VIEW, bundle, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.id.flMainContainer;
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish() so that it applies to this activity's
        // closing animation.
        overridePendingTransition(R.anim.anim_stay_on_slide, R.anim.slide_to_bottom);
    }
}

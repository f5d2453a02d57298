/*
 * Wraps WebViewActivity with dependency setup and view-change callbacks. During onCreate its own
 * notifier is installed while init_ assigns the api and session instances and registers this
 * activity as a listener. The previous notifier is then restored. Every setContentView variant
 * notifies that listener after the content changes, and onViewChanged responds by calling
 * loadExtras. As a result, the web view screen is routed only once the activity_clear layout is in
 * place.
 */
package com.evtabex.abenity.ui.activity.webview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_ extends WebViewActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components_ = new HashMap<>();

    @Override
    public void onCreate(Bundle paramBundle) {
        // Swapping the notifier in first makes the registration in init_ land on this activity's
        // own notifier instead of whichever one was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(paramBundle);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content here fires notifyViewChanged, which leads through onViewChanged to
        // loadExtras.
        this.setContentView(R.layout.activity_clear);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return this.findViewById(viewId);
    }

    private void init_(Bundle bundle) {
        // api and session are fields inherited from the superclass chain, since neither is
        // declared in this class or in WebViewActivity.
        api = ApiClient.getInstance(this);
        session = AppSessionPreferences.getInstance(this);

        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs on every setContentView call, so setting the content again routes the web view
        // screen again.
        this.loadExtras();
    }
}

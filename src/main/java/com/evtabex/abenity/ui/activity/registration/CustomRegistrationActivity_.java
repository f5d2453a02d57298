/*
 * Concrete custom registration activity that supplies its parent's services and content view.
 * onCreate assigns api and session before the parent's onCreate runs, so the parent's early finish
 * can clear the session settings. The activity_clear layout is set only after the parent has
 * routed. Each setContentView variant reports the new content to this activity's own view
 * notifier.
 */
package com.evtabex.abenity.ui.activity.registration;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomRegistrationActivity_ extends CustomRegistrationActivity
        implements HasViews {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceStates = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while services are set up and the parent's onCreate runs,
        // and the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_clear);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Lets notifier listeners look up views inside the activity's content.
        return findViewById(resId);
    }

    private void initServices(Bundle savedInstanceState) {
        api = ApiClient.getInstance(this);
        session = AppSessionPreferences.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

}

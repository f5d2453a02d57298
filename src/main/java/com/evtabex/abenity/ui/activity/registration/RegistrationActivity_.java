/*
 * Concrete registration activity that fills in its parent's fields and content view. initServices
 * reads need_registration_code from resources and assigns api and session before the parent's
 * onCreate chooses a screen, so that choice sees the flag. The activity_clear layout is set
 * afterwards. Each setContentView variant reports the new content to this activity's view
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

public final class RegistrationActivity_ extends RegistrationActivity
        implements HasViews {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceStates = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // This must precede super.onCreate, because the parent unboxes needRegistrationCode there
        // and a still-null field would throw.
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_clear);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    private void initServices(Bundle savedInstanceState) {
        // The value comes from a boolean resource, so it is fixed for each build and resource
        // configuration.
        needRegistrationCode = getResources().getBoolean(R.bool.need_registration_code);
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

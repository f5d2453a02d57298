/*
 * Wires MainActivity's dependencies and views. onCreate fills dynamicLinksEnabled, api and session
 * before the base onCreate reads them, then sets the layout. Every setContentView variant notifies
 * onViewChanged, which binds the drawer, container and rotated view and hands the navigation
 * fragment to setNavigationFragment. The tutorial dialog is posted 150 ms later on the UI thread
 * rather than shown at once.
 */
package com.evtabex.abenity.ui.activity.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.ui.fragment.navigation.NavigationFragmentBase;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
        extends MainActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier contextHolder_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceCache_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap lasts only across field injection and the base onCreate; the previous
        // notifier is then put back.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(contextHolder_);
        injectFields_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // The layout is set after the base onCreate has run, so view binding and
        // setNavigationFragment come last.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    private void injectFields_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These must be filled before super.onCreate, which branches on dynamicLinksEnabled and
        // uses session and api.
        dynamicLinksEnabled = resources_.getBoolean(R.bool.is_dl_firebase);
        api = ApiClient.getInstance(this);
        session = AppSessionPreferences.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        contextHolder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contextHolder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contextHolder_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        drawerLayout = hasViews.internalFindViewById(R.id.drawer_layout);
        mainContainer = hasViews.internalFindViewById(R.id.flMainContainer);
        rotatedView = hasViews.internalFindViewById(R.id.flRotatedView);
        // setNavigationFragment leads to showTutorialDialog, which must run after drawerLayout
        // and mainContainer are bound.
        setNavigationFragment((NavigationFragmentBase) findFragmentById(R.id.fNavigationFragment));
    }

    private Fragment findFragmentById(int fragmentId) {
        return getSupportFragmentManager().findFragmentById(fragmentId);
    }

    @Override
    protected void showTutorialDialog() {
        // Runs the base dialog 150 ms later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showTutorialDialog();
            }
        }, 150L);
    }
}

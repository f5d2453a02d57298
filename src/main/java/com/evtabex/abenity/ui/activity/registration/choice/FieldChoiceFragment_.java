/*
 * Concrete field choice fragment that wires in services and looks up its views. onCreate registers
 * it with its own notifier and sets the session manager, image loader and api service. The root
 * view comes from the parent or from the default list layout. onViewCreated fires the notifier, so
 * onViewChanged binds the toolbar, list and progress bar and then sets them up. The references are
 * cleared in onDestroyView.
 */
package com.evtabex.abenity.ui.activity.registration.choice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FieldChoiceFragment_ extends FieldChoiceFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> instanceStates = new HashMap<>();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in initServices goes to the current notifier, so this
        // fragment's notifier is made current around it and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Returns null whenever no root view is held, that is, before the view exists or after it
        // is destroyed.
        return rootView == null ? null : rootView.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // The default list layout is inflated only when the parent's onCreateView returns
            // null.
            rootView = inflater.inflate(R.layout.fragment_default_list_view, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        recyclerView = null;
        progressBar = null;
    }

    private void initServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        imageLoader = ImageLoader.getInstance(getActivity());
        apiService = ApiClient.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only after the parent's onViewCreated, so the lookups in onViewChanged search the
        // kept root view.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        recyclerView = hasViews.internalFindViewById(R.id.rwItems);
        progressBar = hasViews.internalFindViewById(R.id.pbProgress);
        setupToolbar();
        setupList();
    }
}

/*
 * Connects the location settings screen's views and services to LocationSettingsFragment. onCreate
 * installs this fragment's own notifier, and initDependencies registers the fragment with it and
 * fetches the session and image-loader singletons. onCreateView keeps the root view, and
 * onViewCreated fires the notifier, which calls onViewChanged. onViewChanged looks up the views,
 * attaches click handlers to the two location rows, and then runs setupToolbar and
 * initLocationSettings. onDestroyView drops every view reference so nothing from the destroyed
 * hierarchy is kept.
 */
package com.evtabex.abenity.ui.fragment.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ImageLoader;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class AnnotatedLocationSettingsFragment extends LocationSettingsFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view from onCreateView. internalFindViewById searches only inside it and returns null
     * before onCreateView or after onDestroyView.
     */
    private View rootView;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the static registerOnViewChangedListener call
        // inside initDependencies attach to it. Restoring the previous notifier afterwards leaves
        // later registrations elsewhere unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Dependencies are assigned before super.onCreate, so they already exist while the
        // superclass's onCreate runs.
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // If the superclass supplies no view, fragment_location is inflated without attaching it
        // to the container, because the framework attaches the returned view itself.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_location, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view field stays null from here until the next onViewChanged, so nothing may touch
        // them between the two.
        rootView = null;
        toolbar = null;
        headerImage = null;
        currentLocationIcon = null;
        selectLocationIcon = null;
        locationTitleText = null;
        selectedCityText = null;
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        imageLoader = ImageLoader.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView has stored rootView, otherwise every lookup in onViewChanged
        // returns null.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is missing from the layout, and the cast lets that
        // null through.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        headerImage = (ImageView) hasViews.internalFindViewById(R.id.ivHeader);
        locationTitleText = (TextView) hasViews.internalFindViewById(R.id.tvLocationTitle);
        currentLocationIcon = (ImageView) hasViews.internalFindViewById(R.id.ivCurrentLocation);
        selectLocationIcon = (ImageView) hasViews.internalFindViewById(R.id.ivSelectLocation);
        selectedCityText = (TextView) hasViews.internalFindViewById(R.id.tvSelectedCity);
        View view_llCurrentLocation = hasViews.internalFindViewById(R.id.llCurrentLocation);
        View view_llSelectLocation = hasViews.internalFindViewById(R.id.llSelectLocation);
        // Either row may be absent, so a click handler is attached only to the rows that are
        // found.
        if (view_llCurrentLocation != null) {
            view_llCurrentLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnnotatedLocationSettingsFragment.this.useCurrentLocation();
                }
            });
        }
        if (view_llSelectLocation != null) {
            view_llSelectLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnnotatedLocationSettingsFragment.this.useManualLocation();
                }
            });
        }
        // Runs last because initLocationSettings uses the header image, title, icons and city text
        // assigned above.
        setupToolbar();
        initLocationSettings();
    }
}

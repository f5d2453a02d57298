/*
 * Connects the manual-location screen's views and services to LocationSearchFragment and moves
 * city filtering off the main thread. onCreate registers with this fragment's own notifier and
 * fetches the singletons. onViewCreated fires the notifier, and onViewChanged looks up the views,
 * makes a touch on the fade view clear search focus, and then sets up the toolbar and list.
 * filterCities runs the superclass filter as a background task under the id the search listener
 * cancels, and showCities posts the result back to the UI thread.
 */
package com.evtabex.abenity.ui.fragment.location.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.models.GeoAddress;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ManualLocationFragment extends LocationSearchFragment implements HasViews, OnViewChangedListener {
    /**
     * internalFindViewById returns null whenever this is null, that is, before onCreateView and
     * after onDestroyView.
     */
    private View rootView;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so initDependencies registers on it, then restores the
        // previous notifier once onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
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
        // Falls back to inflating fragment_manual_location when the superclass returns no view.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_manual_location, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every view reference; they stay null until the next onViewChanged.
        rootView = null;
        toolbar = null;
        recyclerView = null;
        progressBar = null;
        searchFadeView = null;
        emptyView = null;
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        imageLoader = ImageLoader.getInstance(getActivity());
        // apiService is needed by fetchItems and by the row click that sends the location update.
        apiService = ApiClient.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after onCreateView has stored rootView, which the lookups in onViewChanged
        // search.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        recyclerView = hasViews.internalFindViewById(R.id.rwItems);
        progressBar = hasViews.internalFindViewById(R.id.pbProgress);
        searchFadeView = hasViews.internalFindViewById(R.id.vManualLocationListFade);
        emptyView = hasViews.internalFindViewById(R.id.tvEmptyView);
        if (searchFadeView != null) {
            searchFadeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The touch is consumed only when it actually cleared search focus; otherwise
                    // it is not consumed.
                    return ManualLocationFragment.this.clearSearchFocus();
                }
            });
        }
        // Runs after all view fields are assigned.
        setupToolbar();
        setupList();
    }

    // Updates the list on the UI thread
    @Override
    protected void showCities(final List<GeoAddress> cities) {
        // The superclass updates the adapter and views, which must happen on the UI thread, while
        // filtering calls this method from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ManualLocationFragment.super.showCities(cities);
            }
        }, 0L);
    }

    // Filters on a background thread
    @Override
    protected void filterCities(final String query) {
        // This id matches the cancelAll call in onQueryTextChange, so typing cancels filtering
        // still queued or running for the previous text.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BACKGROUND_SEARCH_IDENTIFIER", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The superclass filter ends in showCities, which this class overrides to post
                    // the result to the UI thread.
                    ManualLocationFragment.super.filterCities(query);
                } catch (Throwable e) {
                    // Errors are passed to the default uncaught-exception handler so they are not
                    // lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}

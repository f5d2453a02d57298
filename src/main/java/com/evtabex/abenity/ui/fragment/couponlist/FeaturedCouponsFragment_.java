/*
 * Connects the featured coupon list to its views and shared services over the fragment lifecycle.
 * onCreate makes this instance's notifier current, fills the session, image loader and API client
 * fields, and then lets the parent create itself. onViewCreated then fires the notifier. Its
 * onViewChanged finds the toolbar, list, progress bar and empty view in the kept content view,
 * binds the show-all button, and then runs setupToolbar and setupList. onDestroyView clears the
 * content view and each bound view field, so a later view creation binds fresh ones.
 */
package com.evtabex.abenity.ui.fragment.couponlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;
import com.evtabex.abenity.session.AppSessionPreferences;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeaturedCouponsFragment_ extends FeaturedCouponsFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds this fragment's single view-changed listener. It is filled through registration in
     * init_ and fired once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one while init_ runs, so that
        // registerOnViewChangedListener attaches to it. The previous notifier is put back
        // afterwards so other objects keep registering with their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The services are assigned before super.onCreate, so they are already set if the parent's
        // onCreate reads them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView runs, or after onDestroyView, there is no content view, so a lookup
        // returns null instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's inflated view as the root that every later internalFindViewById
        // searches.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops a destroyed view hierarchy from being held while the
        // fragment instance lives on.
        contentView_ = null;
        toolbar = null;
        recyclerView = null;
        progressBar = null;
        emptyView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        mImageLoader = ImageLoader.getInstance(getActivity());
        apiService = ApiClient.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs only after the parent's onViewCreated has finished, and only once the
        // content view is set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        recyclerView = hasViews.internalFindViewById(R.id.rwItems);
        progressBar = hasViews.internalFindViewById(R.id.pbProgress);
        emptyView = hasViews.internalFindViewById(R.id.llNoOffersByFilter);
        View view_btnShowAll = hasViews.internalFindViewById(R.id.btnShowAll);
        // If the layout has no show-all button, no click handler is bound and the rest of the
        // setup still runs.
        if (view_btnShowAll != null) {
            view_btnShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetFilter();
                }
            });
        }
        // Setup comes after every lookup, so the toolbar and list fields are already assigned when
        // the parent's setup methods run.
        setupToolbar();
        setupList();
    }

}

/*
 * Connects the provider offer list to its views and shared services over the fragment lifecycle.
 * onCreate assigns the session, image loader and API client under this instance's notifier, and
 * then lets the parent create itself. onViewCreated fires onViewChanged, which finds the list
 * widgets in the kept content view, binds the show-all button, and calls setupToolbar and
 * setupList. onDestroyView clears the content view and each bound view field, so a later view
 * creation binds fresh ones.
 */
package com.evtabex.abenity.ui.fragment.provideroffers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;
import com.evtabex.abenity.session.AppSessionPreferences;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProviderOffersFragment_ extends ProviderOffersFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes init_ register with this fragment's notifier, and restoring the
        // previous one afterwards leaves it in place for others.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // fetchItems depends on apiService, which is set before the parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no content view, which happens before creation or after destruction, lookups return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later internalFindViewById searches the root stored here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The references are cleared so a destroyed view hierarchy is not kept alive by the
        // fragment.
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
        // Binding happens only once the parent's onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        recyclerView = hasViews.internalFindViewById(R.id.rwItems);
        progressBar = hasViews.internalFindViewById(R.id.pbProgress);
        emptyView = hasViews.internalFindViewById(R.id.llNoOffersByFilter);
        View view_btnShowAll = hasViews.internalFindViewById(R.id.btnShowAll);
        // The show-all button is optional in the layout. Without it, no click handler is attached.
        if (view_btnShowAll != null) {
            view_btnShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetFilter();
                }
            });
        }
        // setupList runs last, after the recycler, progress and empty views are assigned.
        setupToolbar();
        setupList();
    }

}

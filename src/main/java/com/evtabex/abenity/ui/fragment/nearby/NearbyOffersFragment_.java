/*
 * Connects the nearby offer list to its views and shared services over the fragment lifecycle.
 * onCreate installs this instance's notifier, assigns the session, image loader and API client,
 * and then lets the parent create itself. Once the view exists, onViewCreated fires the notifier,
 * and onViewChanged finds the list widgets in the kept content view, binds the show-all button,
 * and calls setupToolbar and setupList. onDestroyView clears the content view and each bound view
 * field.
 */
package com.evtabex.abenity.ui.fragment.nearby;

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

public final class NearbyOffersFragment_ extends NearbyOffersFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> injectedBeans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this one is swapped in around the
        // call and the previous one restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate sees sessionManager and apiService already assigned.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made outside the window between onCreateView and onDestroyView find no root and
        // return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned root is stored so that view lookups search inside it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old view hierarchy be freed while the fragment itself is kept.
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
        // This fires onViewChanged only after the parent's onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        recyclerView = hasViews.internalFindViewById(R.id.rwItems);
        progressBar = hasViews.internalFindViewById(R.id.pbProgress);
        emptyView = hasViews.internalFindViewById(R.id.llNoOffersByFilter);
        View view_btnShowAll = hasViews.internalFindViewById(R.id.btnShowAll);
        // A layout without the show-all button simply gets no click handler.
        if (view_btnShowAll != null) {
            view_btnShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetFilter();
                }
            });
        }
        // All fields are assigned before the parent's setup methods run.
        setupToolbar();
        setupList();
    }

}

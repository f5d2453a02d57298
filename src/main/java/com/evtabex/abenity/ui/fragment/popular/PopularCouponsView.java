/*
 * Connects the popular-coupons list to its layout with AndroidAnnotations notifications. onCreate
 * swaps in this instance's notifier, assigns the session, image loader and API client from the
 * activity, runs the superclass onCreate, and puts the previous notifier back. After the view is
 * created, onViewChanged locates the toolbar, list, progress bar, empty view and show-all button,
 * then runs toolbar and list setup. onDestroyView releases every view reference.
 */
package com.evtabex.abenity.ui.fragment.popular;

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

public final class PopularCouponsView extends PopularCouponsFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> instanceCache = new HashMap();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The listener registration inside injectFields goes to the current notifier, so the swap has
    // to surround it. Restoring afterwards keeps the previous notifier unchanged.
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    // Assigned before super.onCreate, so the services already exist when any superclass onCreate
    // logic runs.
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null when no view exists, so lookups outside the view's lifetime give null.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // No fallback inflation here: the layout comes entirely from the superclass.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping these lets the destroyed view tree be collected while the fragment may live on.
    this.rootView = null;
    toolbar = null;
    recyclerView = null;
    progressBar = null;
    emptyView = null;
  }

  private void injectFields(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    sessionManager = AppSessionPreferences.getInstance(getActivity());
    imageLoader = ImageLoader.getInstance(getActivity());
    apiService = ApiClient.getInstance(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    recyclerView = hasViews.internalFindViewById(R.id.rwItems);
    progressBar = hasViews.internalFindViewById(R.id.pbProgress);
    emptyView = hasViews.internalFindViewById(R.id.llNoOffersByFilter);
    {
      View view = hasViews.internalFindViewById(R.id.btnShowAll);
      // Without a show-all button in the layout, no click handler is attached.
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            PopularCouponsView.this.resetFilter();
          }
        });
      }
    }
    // Runs only after every field above is bound.
    setupToolbar();
    setupList();
  }
}

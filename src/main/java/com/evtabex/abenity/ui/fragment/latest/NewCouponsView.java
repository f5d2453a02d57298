/*
 * Binds the new-coupons list to its layout through AndroidAnnotations view notifications. onCreate
 * makes this instance's notifier current, assigns the session, image loader and API client from
 * the activity, runs the superclass onCreate, then restores the previous notifier. Once the view
 * exists, onViewCreated fires onViewChanged. That call finds the toolbar, list, progress bar,
 * empty view and show-all button, then sets up the toolbar and list. onDestroyView drops every
 * view reference.
 */
package com.evtabex.abenity.ui.fragment.latest;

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

public final class NewCouponsView extends NewCouponsFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> instanceCache = new HashMap();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // registerOnViewChangedListener inside injectFields attaches to whichever notifier is current,
    // so this swap must wrap it. Restoring afterwards leaves the previous notifier in place for
    // other components.
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    // Must precede super.onCreate, because NewCouponsFragment.onCreate writes the sort order
    // through sessionManager.
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Yields null before onCreateView and after onDestroyView, so lookups made then return null
    // views.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing these lets the old view hierarchy be collected while the fragment instance itself
    // stays alive.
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
      // If the layout has no show-all button, no click handler is attached and nothing fails.
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            NewCouponsView.this.resetFilter();
          }
        });
      }
    }
    // Runs after all lookups, so both setup steps see the views found just above.
    setupToolbar();
    setupList();
  }
}

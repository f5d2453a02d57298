/*
 * Connects the location-list screen to its layout with AndroidAnnotations notifications. onCreate
 * swaps in this instance's notifier, assigns the session and image loader from the activity, runs
 * the superclass onCreate, and restores the previous notifier. No API client is assigned here.
 * onCreateView inflates the list layout when the superclass returns none. onViewChanged finds the
 * toolbar and list, sets up the toolbar and loads the locations. onDestroyView clears both views.
 */
package com.evtabex.abenity.ui.fragment.redemption2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MobileRedemptionListView extends MobileRedemptionFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> instanceCache = new HashMap();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    // Registration and service assignment happen before super.onCreate, inside this instance's
    // notifier.
    initServices(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewInjector);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null outside the view's lifetime, so lookups made then return null.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to the list layout, inflated unattached to the container.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_mobile_redumption, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releasing the views lets the destroyed hierarchy be collected.
    this.rootView = null;
    toolbar = null;
    locationsList = null;
  }

  private void initServices(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    sessionManager = AppSessionPreferences.getInstance(getActivity());
    imageLoader = ImageLoader.getInstance(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    locationsList = hasViews.internalFindViewById(R.id.rvLocationsList);
    setupToolbar();
    // Must follow the lookup above, because showLocations calls setLayoutManager and setAdapter on
    // locationsList.
    loadRedemption();
  }
}

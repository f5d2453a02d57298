/*
 * Binds the filtered offers screen's views and services onto SearchResultsFragment through the
 * AndroidAnnotations notifier. onCreate installs this fragment's notifier while it injects the
 * session, image loader and API client, and then restores the previous one. onCreateView keeps the
 * root view. onViewCreated triggers onViewChanged, which looks up the toolbar, list, progress bar
 * and empty view, wires the show-all button to reset the filter, and then sets up the toolbar and
 * list. onDestroyView drops all the view references.
 */
package com.evtabex.abenity.ui.fragment.search;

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

public final class FilteredOffersFragment extends SearchResultsFragment
  implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_  = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> injectedFields_  = new HashMap<Class<?>, Object>();
  /**
   * Holds the root returned by the superclass; no fallback layout is inflated here, so a null root
   * leaves every lookup null.
   */
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping notifiers makes the registration in injectServices target this fragment's own
    // notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    injectServices(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_ == null)?null:contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    return contentView_ = super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    toolbar = null;
    // These fields are reassigned by onViewChanged each time a new view is created.
    recyclerView = null;
    progressBar = null;
    emptyView = null;
  }

  private void injectServices(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    sessionManager = AppSessionPreferences.getInstance(getActivity());
    imageLoader = ImageLoader.getInstance(getActivity());
    // apiService is the client that fetchItems in the superclass uses to run the coupon search.
    apiService = ApiClient.getInstance(getActivity());
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    recyclerView = hasViews.internalFindViewById(R.id.rwItems);
    progressBar = hasViews.internalFindViewById(R.id.pbProgress);
    emptyView = hasViews.internalFindViewById(R.id.llNoOffersByFilter);
    {
      // The show-all button is looked up locally and kept in no field; if the layout lacks it,
      // there is no reset action.
      View view = hasViews.internalFindViewById(R.id.btnShowAll);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            resetFilter();
          }
        });
      }
    }
    setupToolbar();
    // setupList runs last, after the list, progress and empty view fields have been assigned.
    setupList();
  }

}

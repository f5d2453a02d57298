/*
 * Concrete favorites view that inflates its layout and wires its field through the
 * AndroidAnnotations view-change notifier. The constructor registers this view as a listener on
 * its own notifier and fetches the ApiClient singleton. create() then calls onFinishInflate, which
 * inflates the layout into this view and notifies the listener, and onViewChanged looks up
 * descriptionText. A view built with the constructor alone has a null descriptionText until
 * onFinishInflate runs.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ApiClient;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavoritesViewInflated
  extends FavoritesView
  implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public FavoritesViewInflated(Context context) {
    super(context);
    init_();
  }

  public static FavoritesView create(Context context) {
    FavoritesViewInflated instance = new FavoritesViewInflated(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag lets inflation happen only once, so a second onFinishInflate call neither adds the
    // layout's children again nor repeats the lookup.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_offer_favorites, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The class-wide current notifier is swapped for this view's own one while the listener
    // registers, then restored, so the registration lands on onViewChangedNotifier_ and not on
    // whichever notifier was current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    initServices_();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void initServices_() {
    apiClient = ApiClient.getInstance(getContext());
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    descriptionText = hasViews.internalFindViewById(R.id.tvFavoriteDescription);
  }
}

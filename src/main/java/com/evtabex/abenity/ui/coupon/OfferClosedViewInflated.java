/*
 * Concrete closed-offer row: create() builds the view and calls onFinishInflate, which inflates
 * the closed-offer layout into it once. The notifier then calls onViewChanged, where titleView is
 * found. Unlike the other inflated item views here, init_ only registers the listener and assigns
 * no services, as OfferClosedView has no service fields.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferClosedViewInflated
  extends OfferClosedView
  implements HasViews, OnViewChangedListener
{
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public OfferClosedViewInflated(Context context) {
    super(context);
    init_();
  }

  public static OfferClosedView create(Context context) {
    OfferClosedViewInflated instance = new OfferClosedViewInflated(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag stops the layout from being inflated again on a later call.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_coupon_offer_closed_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Making this view's notifier current during registration binds the listener to it; the
    // previous notifier is then put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleView = hasViews.internalFindViewById(R.id.tvOfferTitle);
  }
}

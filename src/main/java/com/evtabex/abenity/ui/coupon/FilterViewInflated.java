/*
 * Concrete filter row built through the AndroidAnnotations notifier. While this view is registered
 * on its own notifier, the constructor takes the AppSessionPreferences instance. create() then
 * calls onFinishInflate, which inflates the filter layout once and fires onViewChanged, where the
 * text and divider views are found. The preferences are set before any view lookup, so
 * setViewBindedModel can read them as soon as the row is inflated.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterViewInflated
  extends FilterView
  implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public FilterViewInflated(Context context) {
    super(context);
    init_();
  }

  public static FilterView create(Context context) {
    FilterViewInflated instance = new FilterViewInflated(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Guarded by alreadyInflated_, so repeated calls do not add the layout twice.
      inflate(getContext(), R.layout.item_offer_filter, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Registration goes to this view's own notifier by making it current for the call, then the
    // previous notifier is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    initServices_();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void initServices_() {
    filterManager = AppSessionPreferences.getInstance(getContext());
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both lookups must succeed before a bind, because setViewBindedModel uses filterText and
    // divider without null checks.
    filterText = hasViews.internalFindViewById(R.id.tvFilterText);
    divider = hasViews.internalFindViewById(R.id.vFilterTopDivider);
  }
}

/*
 * Inflates the search title layout into this view and binds titleText once the views exist.
 * Construction also gets the session preferences used as locationProvider. create builds an
 * instance and calls onFinishInflate itself, and the inflated_ flag stops a later framework call
 * from inflating again.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the search title layout and binds its views.
 */
public final class OfferSearchTitleViewInflated extends OfferSearchTitleView implements HasViews, OnViewChangedListener {

    private boolean  inflated_ = false;

    private final OnViewChangedNotifier  onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OfferSearchTitleViewInflated(Context context) {
        super(context);
        init_();
    }

    public static OfferSearchTitleView create(Context context) {
        OfferSearchTitleViewInflated instance = new OfferSearchTitleViewInflated(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.item_offer_search, this);
            // Triggers onViewChanged, which can only find tvSearchTitle after the inflate above.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped only while this view registers as a listener and
        // locationProvider is filled; the previous one is then restored, so binding can read the
        // location right after create.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationProvider = AppSessionPreferences.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = hasViews.internalFindViewById(R.id.tvSearchTitle);
    }
}

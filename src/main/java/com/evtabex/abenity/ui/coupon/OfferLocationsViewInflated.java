/*
 * Inflates the offer locations layout into this view and, through the androidannotations notifier,
 * binds locationsText and turns on link handling once the views exist. create builds an instance
 * and calls onFinishInflate itself, and the inflated_ flag makes a later framework call to
 * onFinishInflate skip a second inflation.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the offer locations layout and binds its views.
 */
public final class OfferLocationsViewInflated extends OfferLocationsView implements HasViews, OnViewChangedListener {

    private boolean  inflated_ = false;

    private final OnViewChangedNotifier  onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OfferLocationsViewInflated(Context context) {
        super(context);
        init_();
    }

    public static OfferLocationsView create(Context context) {
        OfferLocationsViewInflated instance = new OfferLocationsViewInflated(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            // Inflation must come before notifyViewChanged, since onViewChanged looks the views up
            // by id.
            inflate(getContext(), R.layout.item_coupon_offer_location_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only while registering, so this view listens on its own
        // notifier and the previous global one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        locationsText = hasViews.internalFindViewById(R.id.tvOfferLocations);
        enableLinks();
    }
}

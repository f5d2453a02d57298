/*
 * Location-row counterpart of the inflating header view. create builds the view, and the
 * constructor registers it with its own notifier. The explicit onFinishInflate call then inflates
 * the location layout once and triggers onViewChanged, which assigns the text view that
 * setLocation writes to.
 */
package com.evtabex.abenity.ui.fragment.redemption;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingLocationView extends LocationView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so later onFinishInflate calls skip inflating and notifying
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public InflatingLocationView(Context context) {
        super(context);
        init_();
    }

    public static LocationView create(Context context) {
        InflatingLocationView view = new InflatingLocationView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_mobile_redemption_location, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is replaced only around the registration call and restored
        // afterwards, so this listener is attached to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.locationText = finder.internalFindViewById(R.id.tvLocation);
    }

}

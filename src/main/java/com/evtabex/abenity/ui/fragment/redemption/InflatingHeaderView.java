/*
 * Builds a header view that inflates its own layout and wires its child views through the
 * AndroidAnnotations view-change notifier. create constructs the view, whose constructor registers
 * it as a listener and assigns the image loader. create then calls onFinishInflate, which inflates
 * the header layout once and notifies the listener so onViewChanged finds the logo, title and
 * vendor name views. bind from the parent class depends on that sequence having run.
 */
package com.evtabex.abenity.ui.fragment.redemption;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ImageLoader;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingHeaderView extends HeaderView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so a second onFinishInflate call after create's explicit one
     * adds no duplicate children and sends no second notification.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InflatingHeaderView(Context context) {
        super(context);
        init_();
    }

    public static HeaderView create(Context context) {
        InflatingHeaderView view = new InflatingHeaderView(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_mobile_redemption_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped in only for the registration call and then restored,
        // which ties this listener to this instance's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageLoader = ImageLoader.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.logoView = finder.internalFindViewById(R.id.ivMobileRedemptionLogo);
        this.titleView = finder.internalFindViewById(R.id.tvOfferTitle);
        this.vendorNameView = finder.internalFindViewById(R.id.tvVendorName);
    }
}

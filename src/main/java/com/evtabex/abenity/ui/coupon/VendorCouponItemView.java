/*
 * Construction sets the image loader and registers the view with its own notifier. Inflating then
 * fires that notifier, and its callback binds the logo and name views. create runs the inflation
 * at once rather than waiting for layout inflation.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ImageLoader;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the vendor title layout and binds its views and image loader for CouponItemView.
 */
public final class VendorCouponItemView extends CouponItemView implements HasViews, OnViewChangedListener {
    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VendorCouponItemView(Context context) {
        super(context);
        init_();
    }

    /**
     * Inflates at once, so the views are set before the row is bound.
     */
    public static CouponItemView create(Context context) {
        VendorCouponItemView instance = new VendorCouponItemView(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_coupon_vendor_title, this);
            // Calls onViewChanged, which looks up logoView and nameView in the layout just
            // inflated.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier slot is static, so this view's notifier is swapped in only for the
        // registration and the previous one is restored afterwards.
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
    public void onViewChanged(HasViews hasViews) {
        logoView = hasViews.internalFindViewById(R.id.ivVendorLogo);
        nameView = hasViews.internalFindViewById(R.id.tvVendorName);
    }
}

/*
 * Inflates the opened offer layout into this view, looks up the title, the tab buttons and the
 * child container by id, and attaches click listeners that forward to OfferOpenedView. create
 * builds an instance and calls onFinishInflate itself, and the inflated_ flag stops a second
 * framework call from inflating again. Construction also fills offerService from ApiClient, so
 * favorite clicks have a client before any view is bound.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.ui.view.OfferDetailTabButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the opened offer layout, binds its views and wires the tab clicks.
 */
public final class OfferOpenedViewInflated extends OfferOpenedView implements HasViews, OnViewChangedListener {

    private boolean  inflated_ = false;

    private final OnViewChangedNotifier  onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OfferOpenedViewInflated(Context context) {
        super(context);
        init_();
    }

    public static OfferOpenedView create(Context context) {
        OfferOpenedViewInflated instance = new OfferOpenedViewInflated(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.item_coupon_offer_open_view, this);
            // Triggers onViewChanged below; it must follow inflate so the ids resolve to the newly
            // added views.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped only while this view registers as a listener and the API client
        // is fetched; the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        offerService = ApiClient.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title and the deal tab get no listener; updateTabs only shows or hides the deal tab.
        title = hasViews.internalFindViewById(R.id.tvOfferTitle);
        detailTab = hasViews.internalFindViewById(R.id.tabBtnDetail);
        locationTab = hasViews.internalFindViewById(R.id.tabBtnLocation);
        shareTab = hasViews.internalFindViewById(R.id.tabBtnShare);
        supportTab = hasViews.internalFindViewById(R.id.tabBtnSupport);
        favoriteTab = hasViews.internalFindViewById(R.id.tabBtnFavorite);
        dealTab = hasViews.internalFindViewById(R.id.tabBtnDeal);
        tabContainer = hasViews.internalFindViewById(R.id.flViewContainer);
        // Each listener is attached only when its button exists in the layout. The four detail
        // tabs share onTabClicked, which tells them apart by comparing the clicked view with the
        // stored fields; the cast holds because each listener is set on that button alone.
        if (detailTab != null) {
            detailTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferOpenedViewInflated.this.onTabClicked((OfferDetailTabButton)view);
                }
            });
        }
        if (locationTab != null) {
            locationTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferOpenedViewInflated.this.onTabClicked((OfferDetailTabButton)view);
                }
            });
        }
        if (shareTab != null) {
            shareTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferOpenedViewInflated.this.onTabClicked((OfferDetailTabButton)view);
                }
            });
        }
        if (supportTab != null) {
            supportTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferOpenedViewInflated.this.onTabClicked((OfferDetailTabButton)view);
                }
            });
        }
        // The favorite tab takes a separate path that toggles the favorite status instead of
        // switching the detail view.
        if (favoriteTab != null) {
            favoriteTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferOpenedViewInflated.this.onFavoriteClicked();
                }
            });
        }
    }
}

/*
 * Inflates the share layout into this view and attaches each share icon to the matching share
 * method of OfferShareView. create builds an instance and calls onFinishInflate itself, and the
 * inflated_ flag stops a later framework call from inflating again. The notifier registered in
 * init_ then drives onViewChanged, which finds the icons by id and wires them.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.network.ApiClient;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the share layout and wires each share button to its action.
 */
public final class OfferShareViewInflated extends OfferShareView implements HasViews, OnViewChangedListener {

    private boolean  inflated_ = false;

    private final OnViewChangedNotifier  onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OfferShareViewInflated(Context context) {
        super(context);
        init_();
    }

    public static OfferShareView create(Context context) {
        OfferShareViewInflated instance = new OfferShareViewInflated(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation runs at most once per instance; notifyViewChanged must follow it so the icon
        // ids resolve to the newly added views.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.item_coupon_offer_share_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * network and session are set during construction. Every share action reads them
     * through getMainLink, getMainTitle or buildShareIntent.
     */
    private void init_() {
        // The notifier is replaced only for the registration and restored before returning, so
        // this view's listener sits on its own notifier rather than on whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        network = ApiClient.getInstance(getContext());
        session = AppSessionPreferences.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The icons are looked up as plain Views, since only their clicks are needed.
        View emailShareView = hasViews.internalFindViewById(R.id.ivEmailShare);
        View twitterShareView = hasViews.internalFindViewById(R.id.ivTwitterShare);
        View linkedinShareView = hasViews.internalFindViewById(R.id.ivLinkedinShare);
        View facebookShareView = hasViews.internalFindViewById(R.id.ivFacebookShare);
        View smsShareView = hasViews.internalFindViewById(R.id.ivSmsShare);
        // An icon missing from the layout is skipped, which leaves that share action without a
        // trigger.
        if (emailShareView != null) {
            // Each listener calls back through OfferShareViewInflated.this, so the share method
            // runs against this view's bound model, network and session.
            emailShareView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferShareViewInflated.this.shareViaEmail();
                }
            });
        }
        if (twitterShareView != null) {
            twitterShareView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferShareViewInflated.this.shareViaTwitter();
                }
            });
        }
        if (linkedinShareView != null) {
            linkedinShareView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferShareViewInflated.this.shareViaLinkedIn();
                }
            });
        }
        // Tapping Twitter or Facebook either starts that app or shows a dialog explaining it is
        // not set up.
        if (facebookShareView != null) {
            facebookShareView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferShareViewInflated.this.shareViaFacebook();
                }
            });
        }
        if (smsShareView != null) {
            smsShareView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OfferShareViewInflated.this.shareViaSms();
                }
            });
        }
    }
}

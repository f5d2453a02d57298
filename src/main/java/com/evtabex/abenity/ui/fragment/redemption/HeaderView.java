/*
 * Header row of the redemption list: bind loads the vendor logo through the shared image loader's
 * Glide instance and fills the offer title and vendor name text views.
 */
package com.evtabex.abenity.ui.fragment.redemption;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.Vendor;
import com.evtabex.abenity.network.BaseImageLoader;

public class HeaderView extends LinearLayout {

    protected ImageView logoView;

    protected TextView titleView;

    protected TextView vendorNameView;

    protected BaseImageLoader imageLoader;

    public HeaderView(Context context) {
        super(context);

    }

    /**
     * The logo, title and name views and the image loader are not set here, so a subclass must
     * assign them before this is called.
     */
    public void bind(Offer offer, Vendor vendor)
    {
        imageLoader.getGlide()
                .load(vendor.getLogoUrl())
                .into(logoView);

        titleView.setText(offer.getOfferTitle());
        vendorNameView.setText(vendor.getName());
    }
}

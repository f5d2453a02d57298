/*
 * Collapsed row for one offer: binding an OfferViewModel shows only the offer's title, taken from
 * the second element of the model's (coupon, offer) pair. titleView is found by
 * OfferClosedViewInflated after inflation.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.widget.TextView;

import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.ui.item.OfferViewModel;
import com.evtabex.abenity.ui.item.ViewType;

public class OfferClosedView extends BaseItemView<OfferViewModel> {
    protected TextView titleView;

    public OfferClosedView(Context context) {
        super(context, ViewType.OFFER_CLOSED);
    }

    @Override
    public void setViewBindedModel(OfferViewModel model) {
        super.setViewBindedModel(model);

        Offer offer = model.getValue().second;
        titleView.setText(offer.getOfferTitle());
    }
}

/*
 * Model for one offer row, pairing its coupon with the offer. Its view type toggles between
 * OFFER_CLOSED and OFFER_OPENED. detailType holds the view type chosen for the detail part and
 * starts as OFFER_DETAIL.
 */
package com.evtabex.abenity.ui.item;

import android.util.Pair;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.Offer;

public class OfferViewModel extends ViewModel<Pair<Coupon, Offer>> {
    protected ViewType detailType;

    public OfferViewModel(Coupon coupon, Offer offer) {
        super(ViewType.OFFER_CLOSED);
        setValue(new Pair<>(coupon, offer));
        detailType = ViewType.OFFER_DETAIL;
    }

    /**
     * Opens only from OFFER_CLOSED and returns whether the state changed.
     */
    public boolean open() {
        if(getViewType() == ViewType.OFFER_CLOSED) {
            setViewType(ViewType.OFFER_OPENED);
            return true;
        }
        return false;
    }

    /**
     * Closing also resets detailType to OFFER_DETAIL, so the next open starts from the default
     * detail.
     */
    public boolean close() {
        if(getViewType() == ViewType.OFFER_OPENED) {
            setViewType(ViewType.OFFER_CLOSED);
            detailType = ViewType.OFFER_DETAIL;
            return true;
        }
        return false;
    }

    /**
     * Returns whether the value changed; setting OFFER_DETAIL while it already holds OFFER_DETAIL
     * returns false.
     */
    public boolean setDetailType(ViewType detailType) {
        if(this.detailType != detailType) {
            this.detailType = detailType;
            return true;
        }
        return false;
    }

    public ViewType getDetailType() {
        return detailType;
    }
}

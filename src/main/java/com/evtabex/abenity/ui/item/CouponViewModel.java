/*
 * Model for a coupon's title row (view type TITLE) that also holds the coupon's offers as
 * OfferViewModels. getFirstOffer and getVendor read the first offer's pair and return null when
 * the list is empty. offers starts null, so setOffers must run before either is called.
 */
package com.evtabex.abenity.ui.item;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.Vendor;

import java.util.ArrayList;

public class CouponViewModel extends ViewModel<Coupon> {
    protected ArrayList<OfferViewModel> offers;

    public CouponViewModel(Coupon coupon) {
        super(ViewType.TITLE);
        setValue(coupon);
    }

    public ArrayList<OfferViewModel> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<OfferViewModel> offers) {
        this.offers = offers;
    }

    public Offer getFirstOffer() {
        return offers.isEmpty() ? null : offers.get(0).getValue().second;
    }

    public Vendor getVendor() {
        return offers.isEmpty() ? null : offers.get(0).getValue().first.getVendor();
    }
}

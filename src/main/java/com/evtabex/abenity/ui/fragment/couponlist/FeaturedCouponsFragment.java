/*
 * Loads the offer list from one fixed coupon category and reports the screen as not tied to a user
 * session, while AbstractOffersFragment handles showing the list.
 */
package com.evtabex.abenity.ui.fragment.couponlist;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.offers.AbstractOffersFragment;

import java.util.ArrayList;

public class FeaturedCouponsFragment extends AbstractOffersFragment {

    @Override
    protected void fetchItems(ApiCallback<ArrayList<Coupon>> callback) {
        apiService.loadCouponsByCategoryId(325L, callback);
    }

    @Override
    public boolean isSessionAware() {
        return false;
    }

}

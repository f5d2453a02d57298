/*
 * Loads popular coupons for the offers screen and adapts the API's result type. Each Popular entry
 * returned by loadPopularCoupons is unwrapped to its listing Coupon before the caller's callback
 * sees it. Start, finish and error events pass straight through. On resume it records a "Popular"
 * screen view.
 */
package com.evtabex.abenity.ui.fragment.popular;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.Popular;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.ui.offers.AbstractOffersFragment;

import java.util.ArrayList;

public class PopularCouponsFragment extends AbstractOffersFragment {

    @Override
    protected void fetchItems(ApiCallback<ArrayList<Coupon>> callback) {
        apiService.loadPopularCoupons(new ApiCallback<ArrayList<Popular>>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(ArrayList<Popular> value) {
                // Sized to value.size() because the mapping is one to one and keeps order: three
                // popular entries give three coupons in the same sequence.
                ArrayList<Coupon> coupons = new ArrayList<>(value.size());
                for (Popular popular : value) {
                    coupons.add(popular.getListing());
                }
                callback.onSuccess(coupons);
            }

            @Override
            public void onError(ApiErrorException e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("Popular");
    }
}

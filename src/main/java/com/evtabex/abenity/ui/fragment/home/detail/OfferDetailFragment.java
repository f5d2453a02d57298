package com.evtabex.abenity.ui.fragment.home.detail;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.ui.fragment.ads.offers.OfferScreenType;
import com.evtabex.abenity.ui.offers.BoundOffersFragment;

import java.util.ArrayList;

/**
 * A linked offer, or a vendor's offers, as BUNDLE_SCREEN_TYPE says; BUNDLE_OFFER is the last
 * path segment of the link.
 */
public class OfferDetailFragment extends BoundOffersFragment {

    @Override
    protected void fetchItems(final ApiCallback<ArrayList<Coupon>> callback) {
        String offer = getArguments().getString("BUNDLE_OFFER");
        // The ordinal is the one HomeFragment stored. A missing argument reads as 0, the first
        // constant.
        OfferScreenType screenType = OfferScreenType.values()[getArguments().getInt("BUNDLE_SCREEN_TYPE")];
        if (screenType == OfferScreenType.VENDOR) {
            // For a vendor, the path segment is used as a search keyword.
            apiService.loadCouponsByKeyword(offer, callback);
            return;
        }
        // The single coupon goes to the list as a list of one.
        apiService.loadCouponById(offer, new ApiCallback<Coupon>() {
            // Start, error and finish pass through unchanged, so the list sees the same sequence
            // as a direct list call.
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onError(ApiErrorException e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(Coupon coupon) {
                ArrayList<Coupon> coupons = new ArrayList<>();
                coupons.add(coupon);
                callback.onSuccess(coupons);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}

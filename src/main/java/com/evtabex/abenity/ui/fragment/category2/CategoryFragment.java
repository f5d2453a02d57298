package com.evtabex.abenity.ui.fragment.category2;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.offers.BoundOffersFragment;

import java.util.ArrayList;

/**
 * Offers of the category chosen in the drawer, passed as BUNDLE_CATEGORY_ID.
 */
public class CategoryFragment extends BoundOffersFragment {

    @Override
    protected void fetchItems(ApiCallback<ArrayList<Coupon>> callback) {
        // A missing key gives 0; missing arguments throw NullPointerException.
        apiService.loadCouponsByCategoryId(getArguments().getLong("BUNDLE_CATEGORY_ID"), callback);
    }
}

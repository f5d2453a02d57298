package com.evtabex.abenity.ui.fragment.favorites;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.item.ViewModel;
import com.evtabex.abenity.ui.item.ViewType;
import com.evtabex.abenity.ui.offers.BoundOffersFragment;
import com.evtabex.abenity.ui.offers.OffersAdapter;

import java.util.ArrayList;

/**
 * The member's favorite offers, headed by the favorites info row.
 */
public class FavoritesFragment extends BoundOffersFragment {

    @Override
    protected void onListReady() {
        // The base list set-up runs first, and the info row is added after it.
        super.onListReady();
        // Added before the offers load, so the info row stays first.
        ((OffersAdapter) adapter).addItem(new ViewModel(ViewType.FAVORITES));
    }

    @Override
    protected void fetchItems(ApiCallback<ArrayList<Coupon>> callback) {
        // Only the coupons come from this call; the info row added in onListReady is not part of
        // the result.
        apiService.loadFavoriteCoupons(callback);
    }
}

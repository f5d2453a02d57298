/*
 * Supplies the offers screen with the newest coupons. On creation it stores a newest-date sort
 * order in the session, and each fetch asks the API for up to 50 new coupons. Filter arguments
 * carry a by-date flag. User sorting is off, rows can expand, and the sort type reported back is
 * whatever the session currently holds.
 */
package com.evtabex.abenity.ui.fragment.latest;

import android.os.Bundle;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.SortOrder;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.offers.AbstractOffersFragment;

import java.util.ArrayList;

public class NewCouponsFragment extends AbstractOffersFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so every creation of this screen overwrites any sort order
        // chosen elsewhere.
        sessionManager.setSortOrder(SortOrder.NEW_DATE);
    }

    @Override
    protected boolean isSortable() {
        return false;
    }

    @Override
    protected void fetchItems(ApiCallback<ArrayList<Coupon>> callback) {
        apiService.loadNewCoupons(50, callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("New");
    }

    @Override
    protected Bundle createFilterArguments() {
        Bundle arguments = super.createFilterArguments();
        arguments.putBoolean("BUNDLE_BY_DATE", true);
        return arguments;
    }

    @Override
    protected SortOrder getSortType() {
        return sessionManager.getSortOrder();
    }

    @Override
    protected boolean isExpandable() {
        return true;
    }
}

package com.evtabex.abenity.ui.fragment.favorites;

import android.os.Bundle;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.item.ViewModel;
import com.evtabex.abenity.ui.item.ViewType;
import com.evtabex.abenity.ui.offers.AbstractOffersFragment;
import com.evtabex.abenity.ui.offers.OffersAdapter;

import java.util.ArrayList;

/**
 * The member's favorite offers, headed by the favorites info row.
 */
public class FavoritesFragment extends AbstractOffersFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Services are set before super.onCreate, which reads sessionManager.
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        imageLoader = ImageLoader.getInstance(getActivity());
        apiService = ApiClient.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.rwItems);
        progressBar = view.findViewById(R.id.pbProgress);
        emptyView = view.findViewById(R.id.llNoOffersByFilter);
        view.findViewById(R.id.btnShowAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });
        setupToolbar();
        setupList();
    }

    @Override
    protected void onListReady() {
        super.onListReady();
        // Added before the offers load, so the info row stays first.
        ((OffersAdapter) adapter).addItem(new ViewModel(ViewType.FAVORITES));
    }

    @Override
    protected void fetchItems(ApiCallback<ArrayList<Coupon>> callback) {
        apiService.loadRedeemableCoupons(callback);
    }
}

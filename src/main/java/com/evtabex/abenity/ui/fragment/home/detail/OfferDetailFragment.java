package com.evtabex.abenity.ui.fragment.home.detail;

import android.os.Bundle;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.network.handlers.ApiErrorException;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.fragment.ads.offers.OfferScreenType;
import com.evtabex.abenity.ui.offers.AbstractOffersFragment;

import java.util.ArrayList;

/**
 * A linked offer, or a vendor's offers, as BUNDLE_SCREEN_TYPE says; BUNDLE_OFFER is the last
 * path segment of the link.
 */
public class OfferDetailFragment extends AbstractOffersFragment {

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
    protected void fetchItems(final ApiCallback<ArrayList<Coupon>> callback) {
        String offer = getArguments().getString("BUNDLE_OFFER");
        OfferScreenType screenType = OfferScreenType.values()[getArguments().getInt("BUNDLE_SCREEN_TYPE")];
        if (screenType == OfferScreenType.VENDOR) {
            apiService.loadCouponsByKeyword(offer, callback);
            return;
        }
        // The single coupon goes to the list as a list of one.
        apiService.loadCouponById(offer, new ApiCallback<Coupon>() {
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

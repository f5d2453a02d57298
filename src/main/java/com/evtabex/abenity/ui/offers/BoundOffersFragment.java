package com.evtabex.abenity.ui.offers;

import android.os.Bundle;
import android.view.View;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;
import com.evtabex.abenity.session.AppSessionPreferences;

/**
 * An offers list with no generated subclass: it takes the app's services and binds its own views,
 * as the generated ones do.
 */
public abstract class BoundOffersFragment extends AbstractOffersFragment {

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
        // Views are looked up only after the parent has handled the view.
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.rwItems);
        progressBar = view.findViewById(R.id.pbProgress);
        emptyView = view.findViewById(R.id.llNoOffersByFilter);
        // Clearing the filter from the empty view brings back the full list.
        view.findViewById(R.id.btnShowAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });
        // Both run after every field above is assigned.
        setupToolbar();
        setupList();
    }
}

package com.evtabex.abenity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;
import com.evtabex.abenity.session.AppSessionPreferences;

/**
 * A list screen with no generated subclass: it takes the app's services and binds its own views
 * from fragment_default_list_view, as the generated ones do.
 */
public abstract class BoundListFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Services are set before super.onCreate, which reads sessionManager.
        sessionManager = AppSessionPreferences.getInstance(getActivity());
        imageLoader = ImageLoader.getInstance(getActivity());
        apiService = ApiClient.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds it.
        return inflater.inflate(R.layout.fragment_default_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.rwItems);
        progressBar = view.findViewById(R.id.pbProgress);
        // The toolbar and list views must be found before these two calls, which use them.
        setupToolbar();
        setupList();
    }
}

package com.evtabex.abenity.ui.fragment.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.adapter.BaseRecyclerAdapter;
import com.evtabex.abenity.adapter.ItemsCallback;
import com.evtabex.abenity.models.Advertisement;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.ImageLoader;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.fragment.ListFragment;
import com.evtabex.abenity.ui.fragment.ads.offers.OfferScreenType;

import java.util.ArrayList;

/**
 * First screen after sign-in: the program's advertisements; each opens the offer or vendor its
 * link names.
 */
public class HomeFragment extends ListFragment {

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
        return inflater.inflate(R.layout.fragment_default_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.rwItems);
        progressBar = view.findViewById(R.id.pbProgress);
        setupToolbar();
        setupList();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new AdvertisementAdapter();
    }

    @Override
    protected void fetchItems(ApiCallback callback) {
        apiService.loadAdvertisements(callback);
    }

    /**
     * The link's host says whether it names an offer or a vendor, and its last path segment which
     * one, as in a deep link; other links are not opened.
     */
    protected void openAdvertisement(Advertisement advertisement) {
        Uri uri = Uri.parse(advertisement.getLink());
        OfferScreenType screenType = OfferScreenType.parse(uri.getHost());
        if (screenType == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_OFFER", uri.getLastPathSegment());
        bundle.putInt("BUNDLE_SCREEN_TYPE", screenType.ordinal());
        Router.getInstance().navigate(Screen.HOME_DETAIL, bundle, true);
    }

    /**
     * One row per advertisement: its image and title.
     */
    protected class AdvertisementAdapter extends BaseRecyclerAdapter<Advertisement, View> implements ItemsCallback<Advertisement> {

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_advertisement, parent, false);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Advertisement advertisement = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvAdvertisementTitle)).setText(advertisement.getTitle());
            imageLoader.loadImage(advertisement.getImageUrl()).into((ImageView) holder.itemView.findViewById(R.id.ivAdvertisementImage));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAdvertisement(advertisement);
                }
            });
        }

        @Override
        public void onItems(ArrayList<Advertisement> advertisements) {
            items.clear();
            items.addAll(advertisements);
            notifyDataSetChanged();
        }
    }
}

/*
 * Loads the program's advertisements into a list and turns a tapped one into navigation to the
 * detail screen. createAdapter supplies AdvertisementAdapter as the list's adapter, and fetchItems
 * starts the load by handing the given callback to the API service. The adapter takes loaded
 * advertisements through onItems, draws each row, and sends a row's click to openAdvertisement.
 * That method reads the link and passes the target to the router in a Bundle under the same keys
 * OfferDetailFragment reads back.
 */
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
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.fragment.BoundListFragment;
import com.evtabex.abenity.ui.fragment.ads.offers.OfferScreenType;

import java.util.ArrayList;

/**
 * First screen after sign-in: the program's advertisements; each opens the offer or vendor its
 * link names.
 */
public class HomeFragment extends BoundListFragment {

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
        // The link is parsed as is, with no check that it is well formed; only the host and the
        // last path segment are used below.
        Uri uri = Uri.parse(advertisement.getLink());
        OfferScreenType screenType = OfferScreenType.parse(uri.getHost());
        if (screenType == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The last path segment goes through unchanged, and OfferDetailFragment uses it as a
        // vendor keyword or a coupon id, depending on the type.
        bundle.putString("BUNDLE_OFFER", uri.getLastPathSegment());
        // The type is stored by ordinal, and OfferDetailFragment reads it back with
        // values()[ordinal], so both sides depend on the same enum order.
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
            // Final so that the click listener captures this row's advertisement; binding a
            // recycled view sets a new listener for its new item.
            final Advertisement advertisement = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvAdvertisementTitle)).setText(advertisement.getTitle());
            // imageLoader comes from the enclosing fragment.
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
            // Replaces the rows rather than appending, so a reload shows no duplicates, and
            // notifyDataSetChanged redraws the whole list.
            items.clear();
            items.addAll(advertisements);
            notifyDataSetChanged();
        }
    }
}

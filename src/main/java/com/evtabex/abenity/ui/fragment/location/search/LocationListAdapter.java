/*
 * Feeds the city list into a RecyclerView of FilterItemView rows. onItems replaces the whole list.
 * Each row shows a check mark when its address equals the session's selected city, ignoring case,
 * and a click hands that row's GeoAddress to the CityClickListener. The selection is read from the
 * SessionPreferences on every bind and is not stored here.
 */
package com.evtabex.abenity.ui.fragment.location.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.adapter.BaseRecyclerAdapter;
import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.adapter.ItemsCallback;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.models.GeoAddress;

import java.util.ArrayList;

public class LocationListAdapter extends BaseRecyclerAdapter<GeoAddress, FilterItemView> implements ItemsCallback<GeoAddress> {

    /**
     * Queried for the selected city each time a row is bound, so rebinding reflects the latest
     * selection.
     */
    protected SessionPreferences dataProvider;

    protected CityClickListener filterListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes every holder passed in is an ItemViewHolder.
        bindItemView((ItemViewHolder) holder, position);
    }

    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public LocationListAdapter(SessionPreferences dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public void onItems(ArrayList<GeoAddress> items) {
        // Contents are copied into the adapter's own list, so the caller's ArrayList is not kept,
        // and then every row is redrawn.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    protected FilterItemView createItemView(ViewGroup parent, int viewType) {
        return FilterItemViewBuilder.create(parent.getContext());
    }

    @Override
    public void bindViewHolder(final ItemViewHolder holder, int position) {
        super.bindViewHolder(holder, position);

        FilterItemView view = (FilterItemView) holder.getView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener set, or a row with no position while the list is replaced, means
                // clicks are ignored.
                if (filterListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The position is read when the click happens rather than at bind time, so a
                    // row that has moved reports the item it currently shows.
                    filterListener.onCityClicked(items.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    public void bindItemView(ItemViewHolder<FilterItemView> holder, int position) {
        GeoAddress item = items.get(position);
        // Matching ignores case, so "Austin, TX" is checked when the selected city is "austin,
        // tx". A null selected city checks no row.
        holder.getView().bind(item, item.getFormattedAddress().equalsIgnoreCase(dataProvider.getSelectedCity()));
    }

    public void setFilterListener(CityClickListener filterListener) {
        this.filterListener = filterListener;
    }
}

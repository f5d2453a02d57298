/*
 * Callback for taps on offer rows and on the filter row, together with the tapped view holder.
 */
package com.evtabex.abenity.ui.offers;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.ui.item.OfferViewModel;

public interface OfferClickListener {
    public void onOfferClick(OfferViewModel viewModel, RecyclerView.ViewHolder viewHolder);

    public void onFilterClick(RecyclerView.ViewHolder viewHolder);
}

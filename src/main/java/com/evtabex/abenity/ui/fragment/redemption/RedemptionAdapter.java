/*
 * Recycler adapter for the redemption screen: position 0 is a header showing the offer and vendor,
 * and every later position shows one location from the items list. getItemViewType maps a position
 * to an ItemType ordinal, createView turns that ordinal back into a header or location view, and
 * bindItemView fills the view for its position. Taps on location rows are passed to the optional
 * OnLocationSelectedListener.
 */
package com.evtabex.abenity.ui.fragment.redemption;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.adapter.BaseRecyclerAdapter;
import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.OfferLocation;
import com.evtabex.abenity.models.Vendor;

public class RedemptionAdapter extends BaseRecyclerAdapter<Object, LinearLayout> {

    /**
     * The ordinals double as RecyclerView view types, so reordering these constants changes which
     * view each type number creates.
     */
    private enum ItemType{
        HEADER,
        NORMAL
    }

    protected Context context;

    protected Offer offer = null;
    protected Vendor vendor = null;
    private OnLocationSelectedListener listener;

    public RedemptionAdapter(Context context, Offer offer, Vendor vendor)
    {
        this.context = context;
        this.offer = offer;
        this.vendor = vendor;
    }

    @Override
    protected LinearLayout createItemView(ViewGroup parent, int viewType) {
        return createView(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // All binding is routed through bindItemView using the holder's position.
        bindItemView((ItemViewHolder<LinearLayout>) viewHolder,position);
    }

    //#----------------------------------------
    //# Listeners{
    //#----------------------------------------

    public void setListener(OnLocationSelectedListener listener){
        this.listener = listener;
    }

    //#----------------------------------------
    //# Factory Methods{
    //#----------------------------------------

    protected LinearLayout createView(ViewGroup parent, int viewType)
    {
        // Converts the view-type number back to ItemType; a number outside 0..1 would throw
        // ArrayIndexOutOfBoundsException.
        ItemType type = ItemType.values()[viewType];

        switch(type)
        {
            case HEADER:
                return InflatingHeaderView.create(context);
            case NORMAL:
                return InflatingLocationView.create(context);
        }
        return null;
    }

    //#----------------------------------------
    //# Position Setup{
    //#----------------------------------------

    @Override
    public void bindViewHolder(ItemViewHolder<LinearLayout> holder, final int position) {
        // The base binding runs first, and only location rows get a click listener; the header
        // stays unclickable.
        super.bindViewHolder(holder, position);

        ItemType type = ItemType.values()[getItemViewType(position)];

        switch(type)
        {
            case HEADER:
                break;
            case NORMAL:
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            // The position is read at click time rather than captured at bind
                            // time, so the reported location stays correct when the list shifts
                            // without a rebind.
                            listener.onLocationSelected((OfferLocation) items.get(holder.getAdapterPosition()));
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, e.g. position 3 yields NORMAL's ordinal 1.
        return position == 0 ? ItemType.HEADER.ordinal() : ItemType.NORMAL.ordinal();
    }

    public void bindItemView(ItemViewHolder<LinearLayout> holder, int position)
    {
        ItemType type = ItemType.values()[getItemViewType(position)];

        switch(type)
        {
            case HEADER:
                HeaderView headerView = (HeaderView) holder.getView();
                headerView.bind(offer,vendor);
                break;
            case NORMAL:
                LocationView locationView = (LocationView) holder.getView();
                // items is indexed by adapter position, so element 0 is the slot behind the header
                // and is never shown as a location.
                locationView.setLocation((OfferLocation) items.get(position));
                break;
        }
    }
}

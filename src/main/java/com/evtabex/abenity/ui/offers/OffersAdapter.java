/*
 * Adapter whose rows are ViewModels, each row's ViewType ordinal serving as the view type id, with
 * views created by that enum. As an ItemsCallback it wraps each loaded coupon and its offers into
 * view models and collects them in a map that the owning fragment reads. Click handlers switch
 * offers between the opened and closed states, then notify the row so it is rebound. Opened offers
 * host a nested view holder taken from the RecyclerView's pool, so attachRecyclerView must be
 * called before binding. Filter rows are kept in their own list so they can be put back at the top
 * on every rebuild.
 */
package com.evtabex.abenity.ui.offers;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.adapter.BaseRecyclerAdapter;
import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.adapter.ItemsCallback;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.ui.coupon.BaseItemView;
import com.evtabex.abenity.ui.coupon.CouponItemView;
import com.evtabex.abenity.ui.coupon.FilterView;
import com.evtabex.abenity.ui.coupon.OfferClosedView;
import com.evtabex.abenity.ui.coupon.OfferOpenedView;
import com.evtabex.abenity.ui.coupon.OfferSearchTitleView;
import com.evtabex.abenity.ui.item.CouponViewModel;
import com.evtabex.abenity.ui.item.OfferViewModel;
import com.evtabex.abenity.ui.item.ViewModel;
import com.evtabex.abenity.ui.item.ViewType;

import java.util.ArrayList;
import java.util.HashMap;

public class OffersAdapter extends BaseRecyclerAdapter<ViewModel, BaseItemView> implements ItemsCallback<Coupon>{
    protected String title;
    protected boolean collapsible;
    protected boolean sortable;
    protected OfferClickListener clickListener;
    /**
     * Only filled by onItems, which adds entries and never removes any, so repeated calls
     * accumulate.
     */
    protected HashMap<CouponViewModel, ArrayList<OfferViewModel>> offersByCoupon = new HashMap<>();
    /**
     * Rows added through addItem; each one also sits in items.
     */
    protected ArrayList<ViewModel> filterItems = new ArrayList<>();

    /**
     * Both stay null until attachRecyclerView; obtainViewHolder and recycleViewHolder dereference
     * them.
     */
    protected RecyclerView recyclerView;
    protected RecyclerView.RecycledViewPool recycledViewPool;
    public OffersAdapter(boolean expandable, boolean sortable, String title) {
        super();
        this.collapsible = expandable;
        this.sortable = sortable;
        this.title = title;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is turned back into a ViewType with values()[viewType] when a view is
        // created.
        return items.get(position).getViewType().ordinal();
    }

    @Override
    protected BaseItemView createItemView(ViewGroup parent, int viewType) {
        return createBaseItemView(parent, viewType);
    }

    protected BaseItemView createBaseItemView(ViewGroup parent, int viewType) {
        return ViewType.values()[viewType].createView(parent.getContext());
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recycledViewPool = recyclerView.getRecycledViewPool();
    }

    public RecyclerView.ViewHolder obtainViewHolder(ViewType viewType) {
        int viewTypeId = viewType.ordinal();
        // A pooled holder is reused first; a new one is created with the attached RecyclerView as
        // parent only if the pool has none.
        RecyclerView.ViewHolder holder = recycledViewPool.getRecycledView(viewTypeId);
        if (holder == null) {
            holder = createViewHolder(recyclerView, viewTypeId);
        }
        return holder;
    }

    public void recycleViewHolder(RecyclerView.ViewHolder viewHolder) {
        recycledViewPool.putRecycledView(viewHolder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast assumes every holder is an ItemViewHolder.
        onHolderRecycled((ItemViewHolder<BaseItemView>) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder<BaseItemView>) holder, position);
    }

    // An opened offer hosts a nested view holder that goes back to the shared pool
    public void onHolderRecycled(ItemViewHolder<BaseItemView> holder) {
        // Base recycling runs first, then an opened offer's nested holder is detached and pooled
        // if present.
        super.onViewRecycled(holder);
        if (holder.getView().getViewType() == ViewType.OFFER_OPENED) {
            RecyclerView.ViewHolder viewHolder = ((OfferOpenedView)holder.getView()).detachView();
            if (viewHolder != null) {
                recycleViewHolder(viewHolder);
            }
        }
    }


    @Override
    public void bindViewHolder(ItemViewHolder<BaseItemView> holder, int type) {
        super.bindViewHolder(holder, type);
        ViewType viewType = ViewType.values()[type];
        switch(viewType) {
            case OFFER_OPENED:
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so the model is still found after rows
                        // shift.
                        OfferViewModel offerViewModel = (OfferViewModel) items.get(holder.getAdapterPosition());
                        // The row is refreshed only when close() reports a change; the listener is
                        // told either way.
                        if (offerViewModel.close()) {
                            notifyItemChanged(holder.getAdapterPosition());
                        }
                        if (clickListener != null) {
                            clickListener.onOfferClick(offerViewModel, holder);
                        }
                    }
                });
                break;
            case OFFER_CLOSED:
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OfferViewModel offerViewModel = (OfferViewModel) items.get(holder.getAdapterPosition());
                        // Same as above, with open() in place of close().
                        if (offerViewModel.open()) {
                            notifyItemChanged(holder.getAdapterPosition());
                        }
                        if (clickListener != null) {
                            clickListener.onOfferClick(offerViewModel, holder);
                        }
                    }
                });
                break;
            case FILTER:
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onFilterClick(holder);
                        }
                    }
                });
                break;
        }
    }

    public void bindItem(ItemViewHolder<BaseItemView> holder, int position) {
        ViewModel item = this.items.get(position);
        switch (item.getViewType()) {
            case OFFER_OPENED:
                ((OfferOpenedView)holder.getView()).bindOffer((OfferViewModel) item, this, position);
                break;
            case OFFER_CLOSED:
                ((OfferClosedView) holder.getView()).setViewBindedModel((OfferViewModel) item);
                break;
            case FILTER:
                FilterView filterView = (FilterView) holder.getView();
                // The filter row's value is true only when there is more than one filter item.
                item.setValue(filterItems.size() > 1);
                filterView.setViewBindedModel(item);
                break;
            case TITLE:
                ((CouponItemView) holder.getView()).bind((CouponViewModel) item, collapsible, sortable, title, isItemVisible(position));
                break;
            case SEARCH_TITLE:
                ((OfferSearchTitleView)holder.getView()).setViewBindedModel(item);
                break;
            case FAVORITES:
                holder.getView().setViewBindedModel(item);
                break;
        }
    }

    protected boolean isItemVisible(int position) {
        // False only for the row right after the leading filter items when none is a FILTER; e.g.
        // with no filter items, position 0 is hidden, while with one FILTER row, position 1 is
        // shown.
        return position != filterItems.size() || hasFilterItem();
    }

    protected boolean hasFilterItem() {
        boolean hasFilter = false;
        for(ViewModel filter : filterItems) {
            // Stops at the first FILTER; an empty list gives false.
            hasFilter = filter.getViewType() == ViewType.FILTER;
            if(hasFilter)
                break;
        }
        return hasFilter;
    }

    public void addItem(ViewModel viewModel) {
        int itemsCount = items.size();
        filterItems.add(viewModel);
        items.add(viewModel);
        // The row is appended at the end and the insert is reported at the old count.
        notifyItemInserted(itemsCount);
    }

    public HashMap<CouponViewModel, ArrayList<OfferViewModel>> getOffersByCoupon() {
        return offersByCoupon;
    }

    public ArrayList<ViewModel> getFilterItems() {
        return filterItems;
    }

    @Override
    public void onItems(ArrayList<Coupon> items) {
        for(Coupon coupon : items) {
            CouponViewModel couponViewModel = new CouponViewModel(coupon);
            // Coupons without offers get an empty list, so the offer lists here are never null.
            if (coupon.getOffers() != null) {
                ArrayList<OfferViewModel> offerViewModels = new ArrayList<>(coupon.getOffers().size());
                for(Offer offer : coupon.getOffers()) {
                    offerViewModels.add(new OfferViewModel(coupon, offer));
                }
                couponViewModel.setOffers(offerViewModels);
            } else {
                couponViewModel.setOffers(new ArrayList<OfferViewModel>());
            }
            // The map value is the same list the coupon view model holds.
            offersByCoupon.put(couponViewModel, couponViewModel.getOffers());
        }
    }

    public void setClickListener(OfferClickListener clickListener) {
        // May be null; each click handler checks before calling it.
        this.clickListener = clickListener;
    }
}

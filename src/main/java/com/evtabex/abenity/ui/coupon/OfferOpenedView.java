/*
 * Shows an opened offer: its title, a row of tab buttons and a container that hosts one child item
 * view for the selected detail type. bindOffer stores the adapter and item position, sets the tab
 * states and swaps in a child holder from the adapter that matches the model's detail type. A tab
 * click changes the model's detail type and asks the adapter to refresh this position. The
 * favorite tab toggles the offer locally and sends the new status through offerService. bindOffer
 * must run before any tab click, since callback and position come from it.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.ui.offers.OffersAdapter;
import com.evtabex.abenity.ui.item.OfferViewModel;
import com.evtabex.abenity.ui.item.ViewModel;
import com.evtabex.abenity.ui.item.ViewType;
import com.evtabex.abenity.ui.view.OfferDetailTabButton;

public class OfferOpenedView extends BaseItemView<OfferViewModel> {
    protected TextView title;
    protected OfferDetailTabButton detailTab;
    protected OfferDetailTabButton locationTab;
    protected OfferDetailTabButton shareTab;
    protected OfferDetailTabButton supportTab;
    protected OfferDetailTabButton favoriteTab;
    protected OfferDetailTabButton dealTab;
    protected FrameLayout tabContainer;


    protected BaseApiClient offerService;

    protected RecyclerView.Adapter callback;
    protected int position;

    /**
     * Holder of the child view now in tabContainer, or null when none is attached.
     */
    protected ItemViewHolder<BaseItemView<ViewModel>> presenter;

    public OfferOpenedView(Context context) {
        super(context, ViewType.OFFER_OPENED);
    }

    public void onTabClicked(OfferDetailTabButton tab) {
        boolean hasChanged = false;
        if(tab == detailTab) {
            hasChanged = viewBindedModel.setDetailType(ViewType.OFFER_DETAIL);
        } else if(tab == locationTab) {
            hasChanged = viewBindedModel.setDetailType(ViewType.OFFER_LOCATION);
        } else if(tab == shareTab) {
            hasChanged = viewBindedModel.setDetailType(ViewType.OFFER_SHARE);
        } else if(tab == supportTab) {
            hasChanged = viewBindedModel.setDetailType(ViewType.OFFER_SUPPORT);
        }

        // When the type did not change, or the tab is not one of the four detail tabs, the click
        // is passed on as a click on this whole view.
        if(hasChanged) {
            callback.notifyItemChanged(position);
        } else {
            performClick();
        }
    }

    public void onFavoriteClicked() {
        Offer offer = viewBindedModel.getValue().second;
        // The local offer and the tab are updated first, so the UI shows the new status without
        // waiting for the network call.
        offer.setFavoriteStatus(!offer.getFavoriteStatus());
        favoriteTab.setActive(offer.getFavoriteStatus());
        offerService.setFavorite(offer.getOfferId(), offer.getFavoriteStatus());
    }

    public void bindOffer(OfferViewModel viewModel, OffersAdapter callback, int position) {
        super.setViewBindedModel(viewModel);
        this.callback = callback;
        this.position = position;

        Offer offer = viewModel.getValue().second;
        title.setText(offer.getOfferTitle());

        updateTabs(viewModel, offer);
        updateCurrentView(viewModel, callback);
    }

    /**
     * Reuses the hosted holder only when its view type matches the ordinal of the current detail type.
     * Otherwise it is detached and handed back to the adapter, and a holder of the right type is
     * obtained and added.
     */
    private void updateCurrentView(OfferViewModel viewModel, OffersAdapter callback) {
        // detachView removes the child from the container and clears presenter, so the next block
        // obtains a fresh holder of the right type.
        if(presenter != null && presenter.getItemViewType() != viewModel.getDetailType().ordinal()) {
            callback.recycleViewHolder(detachView());
        }

        if(presenter == null) {
            presenter = (ItemViewHolder<BaseItemView<ViewModel>>)callback.obtainViewHolder(viewModel.getDetailType());
            tabContainer.addView(presenter.getView());
        }
        // The model is rebound even when the existing holder is reused.
        presenter.getView().setViewBindedModel(viewModel);
    }

    private void updateTabs(OfferViewModel viewModel, Offer offer) {
        detailTab.setActive(viewModel.getDetailType() == ViewType.OFFER_DETAIL);

        // The location tab is hidden when the offer has no locations; at most one of the four
        // detail tabs is marked active.
        locationTab.setVisibility(offer.getTotalLocations() > 0 ? View.VISIBLE : View.GONE);
        locationTab.setActive(viewModel.getDetailType() == ViewType.OFFER_LOCATION);

        shareTab.setActive(viewModel.getDetailType() == ViewType.OFFER_SHARE);
        supportTab.setActive(viewModel.getDetailType() == ViewType.OFFER_SUPPORT);
        favoriteTab.setActive(offer.getFavoriteStatus());
        dealTab.setVisibility(offer.getDeal() ? View.VISIBLE : View.GONE);
    }

    public RecyclerView.ViewHolder detachView() {
        ItemViewHolder holder = presenter;
        if(presenter != null) {
            tabContainer.removeView(presenter.getView());
            presenter = null;
        }
        return holder;
    }
}

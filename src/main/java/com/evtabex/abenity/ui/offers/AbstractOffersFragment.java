/*
 * Shows coupons grouped with their offers, built from the coupon-to-offers map that the adapter
 * fills while loading and that is read once loading completes. Each rebuild filters and sorts that
 * map by the stored filter and sort preferences, then writes the rows back into the adapter. After
 * items load, a filter row is appended once if there is more than one item, and tapping it opens
 * the filter screen with the map. An empty map brings up a dialog whose OK button opens the
 * navigation drawer.
 */
package com.evtabex.abenity.ui.offers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.CouponSorter;
import com.evtabex.abenity.models.OfferCategory;
import com.evtabex.abenity.models.OfferType;
import com.evtabex.abenity.models.SortOrder;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.fragment.ListFragment;
import com.evtabex.abenity.ui.item.CouponViewModel;
import com.evtabex.abenity.ui.item.OfferViewModel;
import com.evtabex.abenity.ui.item.ViewModel;
import com.evtabex.abenity.ui.item.ViewType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractOffersFragment extends ListFragment {
    /**
     * Null until onLoadComplete; refreshList dereferences it, so it must not run before loading
     * finishes.
     */
    protected HashMap<CouponViewModel, ArrayList<OfferViewModel>> offersByCoupon;
    /**
     * May be null, in which case refreshList leaves the empty state untouched.
     */
    protected LinearLayout emptyView;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return newOffersAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers_list_view, container, false);
    }

    /**
     * isExpandable is passed as the adapter's expandable argument, which the adapter stores as
     * collapsible.
     */
    protected OffersAdapter newOffersAdapter() {
        return new OffersAdapter(isExpandable(), isSortable(), getToolbarTitle());
    }

    @Override
    protected void onListReady() {
        // The RecyclerView is attached after the base setup so the adapter can draw nested holders
        // from its pool.
        super.onListReady();
        ((OffersAdapter)adapter).attachRecyclerView(recyclerView);
        ((OffersAdapter)adapter).setClickListener(new OfferClickListener() {
            @Override
            public void onFilterClick(RecyclerView.ViewHolder viewHolder) {
                Router.getInstance().navigate(Screen.FILTER, createFilterArguments(), true);
            }

            // Opening and closing an offer is already done by the adapter before this is called,
            // so nothing more is needed.
            @Override
            public void onOfferClick(OfferViewModel offer, RecyclerView.ViewHolder viewHolder) {

            }
        });
    }

    protected Bundle createFilterArguments() {
        Bundle arguments = new Bundle();
        // Sends the live map itself under this key.
        arguments.putSerializable("BUNDLE_OFFERS_LIST", this.offersByCoupon);
        return arguments;
    }

    /**
     * The loop keeps the filter row from being added twice; for example, three items with no
     * filter row add one, while a single item adds none.
     */
    @Override
    protected void onItemsLoaded(ArrayList items) {
        super.onItemsLoaded(items);
        boolean isFilterAdded = false;
        for(ViewModel item : ((OffersAdapter)adapter).getFilterItems()) {
            if (item.getViewType() == ViewType.FILTER) {
                isFilterAdded = true;
                break;
            }
        }
        if (!isFilterAdded && items.size() > 1) {
            ((OffersAdapter)adapter).addItem(new ViewModel(ViewType.FILTER));
        }
    }
    @Override
    public void onTransitionFinished(boolean resume) {
        super.onTransitionFinished(resume);
        // Rebuilds only when loading has finished and the transition resumes this screen, so
        // preferences changed on the filter screen are applied.
        if (this.offersByCoupon != null && resume) {
            refreshList();
        }
    }

    @Override
    protected void onLoadComplete() {
        super.onLoadComplete();
        // Same map instance the adapter filled in onItems.
        this.offersByCoupon = ((OffersAdapter)adapter).getOffersByCoupon();
        refreshList();

        if (this.offersByCoupon.isEmpty()) {
            showNoOffersDialog();
        }
    }

    protected void showNoOffersDialog() {
        // The dialog is built and presented only while the fragment is added and its activity is not null.
        if (isAdded()) {
            AlertDialog alertDialog = buildNoOffersDialog();
            if (getActivity() != null && alertDialog != null) {
                Router.getInstance().presentDialog(alertDialog);
            }
        }
    }

    protected AlertDialog buildNoOffersDialog() {
        // Not cancelable, so it can only be closed with OK.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.no_offers_found)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast assumes the host activity is a MainActivity_.
                        MainActivity_ activity = (MainActivity_)getHostActivity();
                        if (activity != null) {
                            activity.openNavigationDrawer();
                        }
                    }
                })
                .create();
    }


    protected void refreshList() {
        // Each coupon gets its list back from the map before sorting, so the sorter sees its
        // offers.
        ArrayList<CouponViewModel> coupons = new ArrayList<>();
        for(CouponViewModel coupon : this.offersByCoupon.keySet()) {
            coupon.setOffers(this.offersByCoupon.get(coupon));
            coupons.add(coupon);
        }
        ArrayList<CouponViewModel> sortedCoupons = CouponSorter.filterAndSort(coupons,getOfferFilter(), getSortType());
        List<ViewModel> items = new ArrayList<>();

        // Leading filter rows stay first; then each sorted coupon is followed by its offers, e.g.
        // FILTER, A, a1, a2, B when B has no offers.
        items.addAll(((OffersAdapter)adapter).getFilterItems());
        ((OffersAdapter)adapter).notifyItemChanged(findFilterPosition(items));

        for(CouponViewModel couponViewModel : sortedCoupons) {
            items.add(couponViewModel);
            items.addAll(couponViewModel.getOffers());
        }
        ((OffersAdapter)adapter).syncItems(items);
        if (emptyView != null) {
            // The empty view appears only when an active filter matched nothing although coupons
            // exist.
            boolean showEmpty = hasActiveFilter() && sortedCoupons.size() == 0 && offersByCoupon.keySet().size() != 0;
            emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
    }


    protected SortOrder getSortType() {
        SortOrder type = preferences.getSortOrder();
        // A missing or NEW_DATE order is saved as DISTANCE, so the value read back is never
        // NEW_DATE.
        if (type == null || type == SortOrder.NEW_DATE) {
            preferences.setSortOrder(SortOrder.DISTANCE);
        }
        return preferences.getSortOrder();
    }

    protected OfferCategory getOfferFilter() {
        return preferences.getFilter();
    }

    protected int findFilterPosition(List<ViewModel> items) {
        for(int i = 0; i < items.size(); i ++) {
            if (items.get(i).getViewType() == ViewType.FILTER) {
                return i;
            }
        }
        // 0 doubles as the fallback when no row is a filter.
        return 0;
    }

    protected boolean hasActiveFilter() {
        OfferCategory category = getOfferFilter();
        // A null filter or SHOW_ALL counts as inactive.
        return category != null && category.getType() != OfferType.SHOW_ALL;
    }

    protected void resetFilter() {
        preferences.setFilter(new OfferCategory(OfferType.SHOW_ALL));
        refreshList();
    }


    protected boolean isExpandable() {
        return false;
    }

    protected boolean isSortable() {
        return true;
    }

}

package com.evtabex.abenity.ui.fragment.filter;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.models.OfferCategory;
import com.evtabex.abenity.models.OfferType;
import com.evtabex.abenity.models.SortOrder;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.filter.FilterAdapter;
import com.evtabex.abenity.ui.filter.TextItem;
import com.evtabex.abenity.ui.filter.model.Item;
import com.evtabex.abenity.ui.fragment.BoundListFragment;
import com.evtabex.abenity.ui.item.CouponViewModel;
import com.evtabex.abenity.ui.item.OfferViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sort order and offer filter for the list that opened it; a choice is saved to the session at
 * once, and the list applies it when shown again.
 */
public class FilterFragment extends BoundListFragment {

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new FilterAdapter<FilterItem>() {
            /**
             * Selects the item alone within its section and saves it to the session.
             */
            @Override
            public void onItemClick(FilterItem selected) {
                // Title rows are skipped. Two rows share a section when both are sort rows or both
                // are category rows, so a click clears the other rows of its own section only.
                for (Object item : items) {
                    if (item instanceof FilterItem && (((FilterItem) item).sortOrder == null) == (selected.sortOrder == null)) {
                        ((FilterItem) item).setSelected(item == selected);
                    }
                }
                // A sort row saves only the sort order and a category row only the filter, so the
                // other choice is kept.
                if (selected.sortOrder != null) {
                    sessionManager.setSortOrder(selected.sortOrder);
                } else {
                    sessionManager.setFilter(selected.category);
                }
                // Redraws every row, since a click can change the selection of a whole section.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Date order is offered only to a list opened by date; categories only where an offer of the
     * list has one.
     */
    @Override
    protected void fetchItems(ApiCallback callback) {
        // A missing argument counts as false, so NEW_DATE is left out.
        boolean byDate = getArguments().getBoolean("BUNDLE_BY_DATE", false);
        List<FilterItem> sortItems = new ArrayList<>();
        for (SortOrder sortOrder : SortOrder.values()) {
            if (sortOrder != SortOrder.NEW_DATE || byDate) {
                FilterItem item = new FilterItem(sortOrder.getDescription(), sortOrder, null);
                // If the saved order is NEW_DATE but the list was not opened by date, no sort row
                // is selected.
                item.setSelected(sortOrder == sessionManager.getSortOrder());
                sortItems.add(item);
            }
        }

        List<OfferCategory> categories = new ArrayList<>();
        for (OfferType type : OfferType.values()) {
            // Category rows of these two types come from the session's categories below, each with
            // its id.
            if (type != OfferType.PARENT_CATEGORY && type != OfferType.CHILD_CATEGORY) {
                // Online and store offers are told apart by the program's host in their links.
                categories.add(new OfferCategory(type, sessionManager.getHost()));
            }
        }
        // Session categories keep their session order, but only those with an offer in the list
        // are shown. With no session categories, only the type rows are shown.
        Set<Long> categoryIds = findCategoryIds();
        if (sessionManager.getCategories() != null) {
            for (Category category : sessionManager.getCategories()) {
                if (categoryIds.contains(category.getCategoryId())) {
                    categories.add(new OfferCategory(OfferType.PARENT_CATEGORY, category.getCategoryId(), category.getMainCat()));
                }
            }
        }
        List<FilterItem> categoryItems = new ArrayList<>();
        for (OfferCategory category : categories) {
            FilterItem item = new FilterItem(category.getLabel(), null, category);
            item.setSelected(OfferCategory.isSameCategory(category, sessionManager.getFilter()));
            categoryItems.add(item);
        }

        // The sort section comes first and the filter section second. The items are handed over at
        // once, with no request.
        List<Item> items = new ArrayList<>();
        ((FilterAdapter<FilterItem>) adapter).addTitledSection(items, "Sort By", sortItems);
        ((FilterAdapter<FilterItem>) adapter).addTitledSection(items, "Filter By", categoryItems);
        callback.onSuccess(items);
    }

    // The parent categories of the offers in BUNDLE_OFFERS_LIST
    protected Set<Long> findCategoryIds() {
        Set<Long> categoryIds = new HashSet<>();
        HashMap<CouponViewModel, ArrayList<OfferViewModel>> offersByCoupon =
                (HashMap<CouponViewModel, ArrayList<OfferViewModel>>) getArguments().getSerializable("BUNDLE_OFFERS_LIST");
        // The map is null when the list had not loaded yet.
        if (offersByCoupon != null) {
            for (ArrayList<OfferViewModel> offers : offersByCoupon.values()) {
                for (OfferViewModel offer : offers) {
                    // The id is resolved before it is read. The set keeps each id once, however
                    // many offers share it.
                    offer.getValue().second.resolveCategoryId();
                    categoryIds.add(offer.getValue().second.getResolvedCategoryId());
                }
            }
        }
        return categoryIds;
    }

    /**
     * A row that stands for either a sort order or an offer category.
     */
    protected static class FilterItem extends TextItem {
        /**
         * Exactly one of the two fields is set, as fetchItems builds the rows; onItemClick tells
         * the sections apart by sortOrder being null.
         */
        protected SortOrder sortOrder;
        protected OfferCategory category;

        public FilterItem(String title, SortOrder sortOrder, OfferCategory category) {
            super(title);
            this.sortOrder = sortOrder;
            this.category = category;
        }
    }
}

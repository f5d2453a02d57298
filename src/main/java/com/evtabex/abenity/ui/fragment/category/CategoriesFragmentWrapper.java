/*
 * Builds one untitled section of checkable rows from the session's categories, each marked from
 * the stored selection. Each click rebuilds the whole selection from the rows and stores it. The
 * nearby alert service then reads that selection.
 */
package com.evtabex.abenity.ui.fragment.category;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.filter.FilterAdapter;
import com.evtabex.abenity.ui.filter.TextItem;
import com.evtabex.abenity.ui.filter.model.Item;
import com.evtabex.abenity.ui.fragment.BoundListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Perks Alert categories: the session's categories, each checked while alerts for it are on; a
 * click toggles it and stores the selection.
 */
public class CategoriesFragmentWrapper extends BoundListFragment {

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new FilterAdapter<CategoryItem>() {
            @Override
            public void onItemClick(CategoryItem item) {
                item.setSelected(!item.isSelected());
                // The set is rebuilt from every row, so the stored value replaces the old one;
                // unchecking all stores an empty set, which lets no offer through the alert
                // filter, unlike a null selection.
                Set<Long> selectedIds = new HashSet<>();
                // Only CategoryItem rows carry an id; any other row in items is skipped.
                for (Object row : items) {
                    if (row instanceof CategoryItem && ((CategoryItem) row).isSelected()) {
                        selectedIds.add(((CategoryItem) row).categoryId);
                    }
                }
                sessionManager.setSelectedCategoryIds(selectedIds);
                // Only the clicked row is redrawn; the others are unchanged.
                notifyItemChanged(item.getPosition());
            }
        };
    }

    @Override
    protected void fetchItems(ApiCallback callback) {
        Set<Long> selectedIds = sessionManager.getSelectedCategoryIds();
        List<CategoryItem> categoryItems = new ArrayList<>();
        // Nothing to pick from until the categories have been loaded.
        if (sessionManager.getCategories() != null) {
            for (Category category : sessionManager.getCategories()) {
                CategoryItem item = new CategoryItem(category);
                // With no stored selection, every row starts unchecked.
                item.setSelected(selectedIds != null && selectedIds.contains(category.getCategoryId()));
                categoryItems.add(item);
            }
        }
        List<Item> items = new ArrayList<>();
        ((FilterAdapter<CategoryItem>) adapter).addTitledSection(items, "", categoryItems);
        // The list is delivered at once, with no network call.
        callback.onSuccess(items);
    }

    protected static class CategoryItem extends TextItem {
        protected long categoryId;

        public CategoryItem(Category category) {
            super(category.getMainCat());
            this.categoryId = category.getCategoryId();
        }
    }
}

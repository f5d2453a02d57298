/*
 * Shows a sectioned, selectable filter list in a RecyclerView. addTitledSection flattens a group
 * header and its items into one list, and onItems swaps that list in and redraws. getItemViewType
 * returns each item's ViewType ordinal, and createFilterItemView maps the ordinal back to a title,
 * main or last-item view. bindItem fills the view according to its kind. Clicks on non-title rows
 * are routed to onItemClick, which is empty here so that subclasses can override it.
 */
package com.evtabex.abenity.ui.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.adapter.BaseRecyclerAdapter;
import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.adapter.ItemsCallback;
import com.evtabex.abenity.ui.filter.model.GroupItem;
import com.evtabex.abenity.ui.filter.model.Item;
import com.evtabex.abenity.ui.filter.model.SelectableItem;
import com.evtabex.abenity.ui.filter.model.ViewType;
import com.evtabex.abenity.ui.filter.view.BaseView;
import com.evtabex.abenity.ui.filter.view.GroupTitleView;
import com.evtabex.abenity.ui.filter.view.GroupTitleViewImpl;
import com.evtabex.abenity.ui.filter.view.ItemView;
import com.evtabex.abenity.ui.filter.view.LastItemViewImpl;
import com.evtabex.abenity.ui.filter.view.MainItemViewImpl;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter<ItemType extends SelectableItem> extends BaseRecyclerAdapter<Item, View> implements ItemsCallback<Item>, ItemClickListener<ItemType> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createFilterItemView(parent, viewType);
    }

    /**
     * Wraps the plain title in a TitleGroup; a null or empty title leads to a hidden header text
     * when bound.
     */
    public void addTitledSection(List<Item> list, String title, List<ItemType> items) {
        addTitledSection(list, new TitleGroup(title), items);
    }

    /**
     * Changes each item's view type in place. For example, three items become MAIN_ITEM,
     * MAIN_ITEM, LAST_ITEM, and the list gains four entries with the header first. An empty items
     * list adds only the header.
     */
    public void addTitledSection(List<Item> list, GroupItem group, List<ItemType> items) {
        list.add(group);

        for (int i = 0; i < items.size(); i++) {
            ItemType item = items.get(i);
            item.setViewType(i == items.size() - 1 ? ViewType.LAST_ITEM : ViewType.MAIN_ITEM);
            list.add(item);
        }
    }

    @Override
    public void onItems(ArrayList<Item> items) {
        // Replaces the whole content and redraws every row, since no finer change notification is
        // sent.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    protected BaseView createFilterItemView(ViewGroup parent, int viewType) {
        // viewType is the ordinal produced by getItemViewType, so ordinal 2 maps back to
        // LAST_ITEM. Each of the three enum values has a case.
        ViewType type = ViewType.values()[viewType];
        Context context = parent.getContext();
        switch (type) {
            case TITLE:
                return GroupTitleViewImpl.create(context);
            case MAIN_ITEM:
                return MainItemViewImpl.create(context);
            case LAST_ITEM:
                return LastItemViewImpl.create(context);
        }
        return null;
    }

    public void bindItem(ItemViewHolder<BaseView> holder, int position) {
        // The kind is read from the view, not from the item. This matches because the view was
        // created from the same item's view type ordinal.
        if (holder.getView().getViewType() == ViewType.TITLE) {
            ((GroupItem) items.get(position)).bind((GroupTitleView) holder.getView());
        } else {
            ((SelectableItem) items.get(position)).bind((ItemView) holder.getView(), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ordinals are used on both sides through ViewType.values(), so the mapping stays
        // consistent even if the enum order changes.
        return items.get(position).getViewType().ordinal();
    }

    @Override
    public void bindViewHolder(final ItemViewHolder holder, int viewType) {
        super.bindViewHolder(holder, viewType);

        // Title rows get no click listener; both kinds of selectable row share one.
        ViewType type = ViewType.values()[viewType];
        switch (type) {
            case TITLE:
                break;
            case MAIN_ITEM:
            case LAST_ITEM:
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than being captured
                        // at setup, so the listener uses the holder's current adapter position.
                        Item item = items.get(holder.getAdapterPosition());
                        if (item.getViewType() != ViewType.TITLE) {
                            //noinspection unchecked
                            onItemClick((ItemType) item);
                        }
                    }
                });
                break;
        }
    }
    /**
     * Empty by default; every click on a selectable row ends here unless a subclass overrides it.
     */
    public void onItemClick(ItemType item) {
    }
}

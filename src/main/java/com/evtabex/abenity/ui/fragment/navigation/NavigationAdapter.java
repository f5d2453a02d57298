/*
 * Builds and drives a collapsible navigation menu shown in a RecyclerView, where `items` is the
 * flat list of rows currently on screen. `setMenuSections` turns static menu definitions into row
 * models, then prunes them by permissions and settings; groups start collapsed and expanding one
 * splices its children into `items` right after it. Row clicks go through a `NavigationFilter`
 * that decides whether the row becomes the highlighted selection. The category group is rebuilt
 * from session data by `refreshCategories`, and touches on any clickable row close the search
 * field's keyboard.
 */
package com.evtabex.abenity.ui.fragment.navigation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.adapter.BaseRecyclerAdapter;
import com.evtabex.abenity.adapter.ItemViewHolder;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.models.Permissions;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.ui.fragment.navigation.filter.NavigationFilter;
import com.evtabex.abenity.ui.fragment.navigation.model.NavigationItemType;
import com.evtabex.abenity.ui.fragment.navigation.view.AdditionalItemBinding;
import com.evtabex.abenity.ui.fragment.navigation.view.GroupItemBinding;
import com.evtabex.abenity.ui.fragment.navigation.view.MainItemBinding;
import com.evtabex.abenity.ui.fragment.navigation.view.NavigationItemView;
import com.evtabex.abenity.ui.fragment.navigation.view.SearchItemBinding;
import com.evtabex.abenity.ui.fragment.navigation.view.SearchItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationAdapter extends BaseRecyclerAdapter<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem, View>
        implements View.OnTouchListener
{
    /**
     * Source of the permissions, settings and category list used to build and prune the menu.
     */
    protected SessionPreferences dataSource;

    /**
     * Row drawn with the selected background; compared by identity in `updateItemView`.
     */
    protected com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem selectedItem;

    /**
     * Row for the categories group, set in `setMenuSections`; `refreshCategories` needs it to be
     * non-null.
     */
    protected com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem categoriesItem;

    /**
     * Decides whether a clicked leaf or category row may become selected; when null, group leaves
     * are accepted and categories are not.
     */
    protected NavigationFilter categoryListener;

    /**
     * Last search view created; `onTouch` asks it whether the keyboard is open.
     */
    protected SearchItemView searchHolder;

    protected NavigationFragmentBase listener;

    public NavigationAdapter(SessionPreferences dataSource, NavigationFragmentBase listener)
    {
        this.dataSource = dataSource;
        this.listener = listener;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType)
    {
        return createItemHolder(parent, viewType);
    }

    /**
     * The view type is the ordinal of `NavigationItemType` from `getItemViewType`, so it maps back
     * through `values()` and both sides rely on the same constant order.
     */
    protected NavigationItemView<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem> createItemHolder(ViewGroup parent, int viewType)
    {
        NavigationItemType type = NavigationItemType.values()[viewType];

        Context context = parent.getContext();

        switch (type)
        {
            case SEARCH:
                // Kept so touches elsewhere in the menu can hide this field's keyboard.
                searchHolder = SearchItemBinding.create(context);

                return searchHolder;
            case MAIN_ITEM:
                return MainItemBinding.create(context);

            case ADDITIONAL_ITEM:
                return AdditionalItemBinding.create(context);

            case GROUP_HEADER:
                return GroupItemBinding.create(context);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position)
    {
        return items.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        updateItemView((ItemViewHolder<NavigationItemView<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem>>) holder, position);
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, int viewType)
    {
        // Here the second argument is the view type, not a position, so it is mapped back to the
        // row kind the same way as in `createItemHolder`.
        super.bindViewHolder(holder, viewType);

        final NavigationItemType type = NavigationItemType.values()[viewType];

        // Search field and group headers are not clickable
        switch (type)
        {
            case SEARCH:
                return;
            case GROUP_HEADER:
                return;
        }

        ((NavigationItemView) holder.getView()).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The holder's position is read at click time rather than captured, because rows
                // shift as groups expand and collapse; a negative value means the holder is no
                // longer bound to a row.
                int position = holder.getAdapterPosition();

                if (!(position >= 0 && position < items.size()))
                {
                    return;
                }

                com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item = items.get(position);

                boolean accept = false;

                if (item.getGroup() != null)
                {
                    accept = handleItemClick(item);
                }

                // When a row has both a group and a category, the category result overrides the
                // group result.
                if (item.getCategory() != null)
                {
                    accept = handleCategoryClick(item.getCategory());
                }

                if (accept)
                {
                    setSelectedItem(item);
                }
            }
        });

        ((NavigationItemView) holder.getView()).setOnTouchListener(this);
    }

    /**
     * Rows with children only toggle and return false, so a group row is never selected; leaves
     * defer to the filter, or are accepted when none is set.
     */
    private boolean handleItemClick(final com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item)
    {
        if (item.getChildren() != null)
        {
            if (item.isExpanded())
            {
                collapseGroup(item);
            }
            else
            {
                expandGroup(item);
            }

            return false;
        }

        if (categoryListener != null)
        {
            return categoryListener.acceptsItem(item.getGroup());
        }

        return true;
    }

    private boolean handleCategoryClick(Category category)
    {
        if (categoryListener != null)
        {
            return categoryListener.acceptsCategory(category);
        }

        return false;
    }

    public void expandGroup(com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item)
    {
        if (!item.isExpanded())
        {
            // Children go in directly after the group row. Example: a group at 3 with two children
            // fills 4 and 5, leaving `i` at 6, so the range notified starts at 4 with count 6 - 3
            // - 1 = 2.
            int start = items.indexOf(item);
            int i = start + 1;

            for (com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem child : item.getChildren())
            {
                items.add(i++, child);
            }

            notifyItemRangeInserted(start + 1, i - start - 1);

            item.setExpanded(true);

            // The group row is rebound so its view reflects the new expanded state.
            notifyItemChanged(start);
        }
    }

    /**
     * Expects the group to be expanded, with its children sitting right after it in `items`.
     */
    private void collapseGroup(com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item)
    {
        int position = items.indexOf(item);

        int childCount = item.getChildren().size();

        // Removes from the last child back toward the group so earlier indices stay valid.
        // Example: a group at 3 with two children removes index 5, then 4, then notifies two rows
        // removed from 4.
        for (int i = position + childCount; i > position; i--)
        {
            items.remove(i);
        }

        notifyItemRangeRemoved(position + 1, childCount);

        item.setExpanded(false);

        notifyItemChanged(position);
    }

    /**
     * Rebuilds every row from the given definitions; all groups start collapsed, so only top-level
     * rows enter `items` and children sit in each row's child list.
     */
    public void setMenuSections(NavigationItem[] menuItems)
    {
        items.clear();

        Permissions permissions = dataSource.getPermissions();

        for (NavigationItem menuItem : menuItems)
        {
            if (menuItem == NavigationItem.SEARCH)
            {
                items.add(new com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem(NavigationItemType.SEARCH));
                continue;
            }

            com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item = new com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem((menuItem.isHeader() ? NavigationItemType.GROUP_HEADER : NavigationItemType.MAIN_ITEM), menuItem);

            if (menuItem == NavigationItem.CATEGORIES)
            {
                categoriesItem = item;
                // Called before this row is added to `items`; the new row is not expanded, so this
                // only fills its children from the session categories.
                refreshCategories();
            }

            if (menuItem.getChildren() != null)
            {
                List<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem> subItems = new ArrayList<>(menuItem.getChildren().length);

                for (NavigationItem subItem : menuItem.getChildren())
                {
                    if (subItem == NavigationItem.MY_ACCOUNT_SEND_INVITE)
                    {
                        // The send-invite entry is left out unless permissions exist and enable
                        // it.
                        if ((permissions == null) || (!permissions.isSendInviteEnabled()))
                        {
                            continue;
                        }
                    }

                    subItems.add(new com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem(NavigationItemType.ADDITIONAL_ITEM, subItem));
                }

                item.setChildren(subItems);
            }

            items.add(item);
        }

        Settings settings = dataSource.getSettings();

        if (settings != null)
        {
            applySettings(settings);
        }
    }

    /**
     * Rebuilds the categories group's children from the session's category list and makes no
     * notify call itself, so the caller must refresh the adapter afterwards.
     */
    public void refreshCategories()
    {
        List<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem> subItems = categoriesItem.getChildren();

        // Old children are only reused when the group is expanded; they are also removed from the
        // visible rows here so the new list can be reinserted in order below.
        if ((subItems != null) && (categoriesItem.isExpanded()))
        {
            items.removeAll(subItems);
        }
        else
        {
            subItems = new ArrayList<>();
        }

        List<Category> categories = dataSource.getCategories();

        if (categories == null)
        {
            categories = new ArrayList<>();
        }

        List<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem> newSubItems = new ArrayList<>(categories.size());

        // Reuse existing items so that their state is preserved
        for (Category category : categories)
        {
            com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem subItem = null;

            for (com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem searchItem : subItems)
            {
                // Matching is by identity, so an existing row is reused only when the session
                // returns the same `Category` object.
                if (searchItem.getCategory() == category)
                {
                    subItem = searchItem;
                    break;
                }
            }

            if (subItem == null)
            {
                subItem = new com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem(NavigationItemType.ADDITIONAL_ITEM, category);
            }

            newSubItems.add(subItem);
        }

        categoriesItem.setChildren(newSubItems);

        // When expanded, the rebuilt children go right after the categories row, as `expandGroup`
        // would place them.
        if (categoriesItem.isExpanded())
        {
            int categoriesIndex = items.indexOf(categoriesItem);

            items.addAll(categoriesIndex + 1, categoriesItem.getChildren());
        }
    }

    /**
     * Adds or removes the send-invite entry under the account group, touching visible rows only
     * when that group is expanded; asking for the state it already has does nothing.
     */
    public void setSendInviteVisible(boolean isVisible)
    {
        com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem myAccountItem = null;

        for (com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item : this.items)
        {
            if (item.getGroup() == NavigationItem.MY_ACCOUNT)
            {
                myAccountItem = item;
                break;
            }
        }

        if (myAccountItem != null)
        {
            com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem sendInviteItem = null;

            for (com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item : myAccountItem.getChildren())
            {
                if (item.getGroup() == NavigationItem.MY_ACCOUNT_SEND_INVITE)
                {
                    sendInviteItem = item;
                    break;
                }
            }

            if ((isVisible) && (sendInviteItem == null))
            {
                addSendInviteItem(myAccountItem, myAccountItem.isExpanded());
            }
            else if ((!isVisible) && (sendInviteItem != null))
            {
                removeSubItem(myAccountItem, sendInviteItem, myAccountItem.isExpanded());
            }
        }
    }

    public void applySettings(Settings settings)
    {
        if (settings == null)
        {
            return;
        }

        // The group is hidden when none of its entries is enabled
        boolean morePerksHidden = (!settings.isMovieShowtimeEnabled() && !settings.isVacationPlannerEnabled() && !settings.isMonthlyGiveawaysEnabled() && !settings.isHolidaysDealsEnabled());

        // Walks backwards so removing row `i` does not shift the rows still to be checked.
        for (int i = this.items.size() - 1; i >= 0; i--)
        {
            com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item = this.items.get(i);

            if (item.getGroup() == NavigationItem.MORE_PERKS_GROUP)
            {
                if (morePerksHidden)
                {
                    this.items.remove(i);
                }
            }

            if (item.getGroup() == NavigationItem.MOVIE_SHOWTIME)
            {
                if (!settings.isMovieShowtimeEnabled())
                {
                    this.items.remove(i);
                }
            }

            if (item.getGroup() == NavigationItem.VACATION_PLANER)
            {
                if (!settings.isVacationPlannerEnabled())
                {
                    this.items.remove(i);
                }
            }

            if (item.getGroup() == NavigationItem.MONTHLY_GIVEAWAYS)
            {
                if (!settings.isMonthlyGiveawaysEnabled())
                {
                    this.items.remove(i);
                }
            }

            if (item.getGroup() == NavigationItem.HOLIDAYS_DEALS)
            {
                if (!settings.isHolidaysDealsEnabled())
                {
                    this.items.remove(i);
                }
            }

            if (item.getGroup() == NavigationItem.WELLNESS_PROGRAM)
            {
                if (!settings.isWellnessProgramEnabled())
                {
                    this.items.remove(i);
                }
            }
        }

        // Rows may have been removed anywhere, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    private void removeSubItem(com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem group, com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item, boolean bindAdapter)
    {
        group.getChildren().remove(item);

        if (bindAdapter)
        {
            // The index is read before removal so the notification names the row's old position.
            int index = items.indexOf(item);

            items.remove(item);

            notifyItemRemoved(index);
        }
    }

    private void addSendInviteItem(com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem group, boolean bindAdapter)
    {
        com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem sendInviteItem = createAdditionalItem(NavigationItem.MY_ACCOUNT_SEND_INVITE);

        // The insertion point is the entry's position in the static child definitions of the
        // account group. Example: if that search returns 2, the new row becomes child 2 and, when
        // shown, lands three rows below the group row.
        int index = Arrays.binarySearch(NavigationItem.MY_ACCOUNT.getChildren(), NavigationItem.MY_ACCOUNT_SEND_INVITE);

        group.getChildren().add(index, sendInviteItem);

        if (bindAdapter)
        {
            // Children are shown right after their group item
            this.items.add(this.items.indexOf(group) + 1 + index, sendInviteItem);

            notifyItemInserted(this.items.indexOf(sendInviteItem));
        }
    }

    private com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem createAdditionalItem(NavigationItem menuItem)
    {
        return new com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem(NavigationItemType.ADDITIONAL_ITEM, menuItem);
    }

    public void updateItemView(ItemViewHolder<NavigationItemView<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem>> holder, int position)
    {
        com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem item = getItem(position);

        NavigationItemView<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem> view = holder.getView();

        // The selected row gets a separate background selector; every other row gets the normal
        // one before the item is bound.
        int backgroundDrawable = R.drawable.selector_menu_item;

        if (item == selectedItem)
        {
            backgroundDrawable = R.drawable.selector_menu_item_selected;
        }

        view.setBackgroundResource(backgroundDrawable);

        view.bind(item);
    }

    /**
     * A full refresh redraws both the previously highlighted row and the new one.
     */
    public void setSelectedItem(com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem selectedItem)
    {
        this.selectedItem = selectedItem;

        notifyDataSetChanged();
    }

    public void setCategoryListener(NavigationFilter categoryListener)
    {
        this.categoryListener = categoryListener;
    }

    public com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem getItem(int position)
    {
        return items.get(position);
    }

    /**
     * Returns the adapter's live list, so changes made through it bypass the adapter's
     * notifications.
     */
    public List<com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem> getItems()
    {
        return items;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // On a press, any open search keyboard is hidden before the row handles the touch.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (searchHolder.isEditing())
                {
                    searchHolder.hideKeyboard();
                }
                break;
        }

        // Returning false leaves the touch unconsumed, so the row's click listener still fires.
        return false;
    }

    public SearchItemView getSearchHolder()
    {
        return searchHolder;
    }
}

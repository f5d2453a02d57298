/*
 * Draws a group header row from the item's group entry, which must be non-null.
 */
package com.evtabex.abenity.ui.fragment.navigation.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem;

public class GroupItemView extends NavigationItemView<NavigationItem> {

    protected TextView label;

    protected View divider;

    public GroupItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(NavigationItem aItem) {
        super.bind(aItem);
        final com.evtabex.abenity.ui.fragment.navigation.NavigationItem group = aItem.getGroup();
        label.setText(group.getLabel(this.getContext()));
        // Unselectable groups are drawn at 30% opacity.
        label.setAlpha(group.isSelectable() ? 1.f : .3f);
        // The divider is hidden only for the discounts group and shown for every other group.
        divider.setVisibility(group == com.evtabex.abenity.ui.fragment.navigation.NavigationItem.DISCOUNTS_GROUP ? View.GONE : View.VISIBLE);
    }

}

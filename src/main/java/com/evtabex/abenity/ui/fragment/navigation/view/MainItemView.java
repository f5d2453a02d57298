/*
 * Draws a top-level menu row: icon, title and expand arrow, taken from the item's group entry,
 * which must be non-null.
 */
package com.evtabex.abenity.ui.fragment.navigation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem;

public class MainItemView extends NavigationItemView<NavigationItem> {

    protected ImageView expandIcon;

    protected ImageView ivItemIcon;

    protected TextView title;

    public MainItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(NavigationItem aItem) {
        super.bind(aItem);
        final com.evtabex.abenity.ui.fragment.navigation.NavigationItem group = aItem.getGroup();
        // The arrow appears only for rows with a child list; it sits at 0 degrees when expanded
        // and is turned 90 degrees when collapsed.
        expandIcon.setVisibility(aItem.getChildren() != null ? View.VISIBLE : View.GONE);
        expandIcon.setRotation(aItem.isExpanded() ? 0.f : 90.f);
        title.setText(group.getLabel(this.getContext()));
        // An unselectable entry gets an italic title, 30% opacity on title and icon, and the row
        // itself is marked disabled.
        title.setTypeface(null, group.isSelectable() ? Typeface.NORMAL : Typeface.ITALIC);
        ivItemIcon.setImageResource(group.getIconRes());
        title.setAlpha(group.isSelectable() ? 1.f : .3f);
        ivItemIcon.setAlpha(group.isSelectable() ? 1.f : .3f);
        this.setEnabled(group.isSelectable());
    }

}

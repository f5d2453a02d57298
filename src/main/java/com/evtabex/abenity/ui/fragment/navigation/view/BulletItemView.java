/*
 * Shows an additional-item row as a bullet followed by a name.
 */
package com.evtabex.abenity.ui.fragment.navigation.view;

import android.content.Context;
import android.widget.TextView;

import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem;

public class BulletItemView extends NavigationItemView<NavigationItem> {

    protected TextView label;

    public BulletItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(NavigationItem aItem) {
        super.bind(aItem);
        com.evtabex.abenity.ui.fragment.navigation.NavigationItem group = aItem.getGroup();
        final Category category = aItem.getCategory();
        // The group's label is used when a group is set, otherwise the category's main name, so
        // the item must carry one of the two; a category named Travel shows "• Travel".
        label.setText(String.format("\u2022 %s", group == null ? category.getMainCat() : group.getLabel(this.getContext())));
    }

}

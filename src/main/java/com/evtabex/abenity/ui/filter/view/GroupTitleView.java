/*
 * Title row view with top padding taken from a dimension resource. groupTitle stays null until a
 * subclass such as GroupTitleViewImpl inflates the layout and assigns it.
 */
package com.evtabex.abenity.ui.filter.view;

import android.content.Context;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.ui.filter.model.ViewType;

public class GroupTitleView extends BaseView {
    protected TextView groupTitle;

    public GroupTitleView(Context context) {
        super(context, ViewType.TITLE);
        setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.filter_item_group_padding_top), 0, 0);
    }

    public TextView getGroupTitle() {
        return groupTitle;
    }
}

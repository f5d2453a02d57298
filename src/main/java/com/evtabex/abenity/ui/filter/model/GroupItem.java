/*
 * Base for section header rows. Construction tags the item as TITLE, so the adapter creates a
 * title view for it. bind shows the title text, or sets the title view to GONE when getTitle
 * returns null or an empty string.
 */
package com.evtabex.abenity.ui.filter.model;

import android.text.TextUtils;
import android.view.View;

import com.evtabex.abenity.ui.filter.view.GroupTitleView;

public abstract class GroupItem extends Item {

    protected GroupItem() {
        super();
        setViewType(ViewType.TITLE);
    }

    public abstract String getTitle();

    public void bind(GroupTitleView view) {
        if (TextUtils.isEmpty(getTitle())) {
            view.getGroupTitle().setVisibility(View.GONE);
        } else {
            view.getGroupTitle().setVisibility(View.VISIBLE);
            view.getGroupTitle().setText(getTitle());
        }
    }
}

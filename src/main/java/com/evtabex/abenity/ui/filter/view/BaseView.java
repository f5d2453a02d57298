/*
 * Base row view for the filter list: a vertical LinearLayout with full width and wrap-content
 * height. It remembers the ViewType it was built for, and the adapter reads that type when binding
 * to decide whether the row is a title or a selectable item.
 */
package com.evtabex.abenity.ui.filter.view;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.evtabex.abenity.ui.filter.model.ViewType;

public abstract class BaseView extends LinearLayout {
    protected ViewType viewType;

    public BaseView(Context context, ViewType viewType) {
        super(context);
        this.viewType = viewType;
        setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

    public ViewType getViewType() {
        return viewType;
    }
}

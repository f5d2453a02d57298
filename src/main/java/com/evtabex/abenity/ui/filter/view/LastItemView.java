/*
 * Row view for the final item of a section, tagged LAST_ITEM for the adapter.
 */
package com.evtabex.abenity.ui.filter.view;

import android.content.Context;

import com.evtabex.abenity.ui.filter.model.ViewType;

public class LastItemView extends ItemView {
    public LastItemView(Context context) {
        super(context, ViewType.LAST_ITEM);
    }
}

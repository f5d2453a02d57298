/*
 * Row view for a non-final item in a section, tagged MAIN_ITEM for the adapter.
 */
package com.evtabex.abenity.ui.filter.view;

import android.content.Context;

import com.evtabex.abenity.ui.filter.model.ViewType;

public class MainItemView extends ItemView {

    public MainItemView(Context context) {
        super(context, ViewType.MAIN_ITEM);
    }
}

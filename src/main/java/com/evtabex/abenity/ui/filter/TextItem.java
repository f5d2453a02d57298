/*
 * A selectable filter entry whose title is the fixed string passed in at construction.
 */
package com.evtabex.abenity.ui.filter;

import com.evtabex.abenity.ui.filter.model.SelectableItem;

public class TextItem extends SelectableItem {
    protected String title;

    public TextItem(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}

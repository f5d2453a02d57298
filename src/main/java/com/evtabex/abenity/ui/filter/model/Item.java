/*
 * Base of filter list rows; holds the view type the adapter turns into a row view.
 */
package com.evtabex.abenity.ui.filter.model;

public abstract class Item {
    protected ViewType viewType;

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }
}

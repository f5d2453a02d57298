/*
 * Base model for list items: holds a value and the ViewType that picks its row view; only
 * subclasses and same-package code can change the view type.
 */
package com.evtabex.abenity.ui.item;

public class ViewModel<T> {
    protected ViewType viewType;
    protected T value;

    public ViewModel(ViewType viewType) {
        this.viewType = viewType;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public ViewType getViewType() {
        return viewType;
    }

    protected void setViewType(ViewType value) {
        viewType = value;
    }
}

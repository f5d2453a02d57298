package com.evtabex.abenity.ui.filter;

/**
 * Interface representing the item click event
 * */
public interface ItemClickListener<T> {
    /**
     * Called when the item is clicked
     * */
    public void onItemClick(T item);
}

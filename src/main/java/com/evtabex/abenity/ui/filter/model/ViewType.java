/*
 * Row kinds. The adapter uses their ordinals as RecyclerView view type ids, so the declaration
 * order defines those ids.
 */
package com.evtabex.abenity.ui.filter.model;

public enum ViewType {
    TITLE, MAIN_ITEM, LAST_ITEM
}

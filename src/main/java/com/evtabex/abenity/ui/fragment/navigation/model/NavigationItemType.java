/*
 * Lists the four kinds of row the navigation list can show.
 */
package com.evtabex.abenity.ui.fragment.navigation.model;

public enum NavigationItemType {
    SEARCH,
    MAIN_ITEM,
    ADDITIONAL_ITEM,
    GROUP_HEADER
}

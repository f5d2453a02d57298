package com.evtabex.abenity.ui.fragment.navigation.filter;

import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem;

public interface NavigationFilter {

    /**
     * Opens the given category; returns whether its row is then to be selected.
     */
    boolean acceptsCategory(Category aCategory);

    boolean acceptsItem(NavigationItem aItem);

}

package com.evtabex.abenity.ui.fragment.navigation.filter;

import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem;

public interface NavigationFilter {

    /**
     * Returns whether the given category may appear in the navigation list.
     */
    boolean acceptsCategory(Category aCategory);

    boolean acceptsItem(NavigationItem aItem);

}

package com.evtabex.abenity.ui.fragment.navigation.filter;

import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.ui.fragment.navigation.NavigationMenuItem;

public interface NavigationFilter {

    /**
     * Returns whether the given category may appear in the navigation list.
     */
    boolean acceptsCategory(Category aCategory);

    boolean acceptsItem(NavigationMenuItem aItem);

}

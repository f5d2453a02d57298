/*
 * Describes one row of the navigation list: its type, at most one of a Category or an entry of the
 * other NavigationItem type, optional child rows and an expanded flag. Each constructor sets the
 * type and at most one source, so the others stay null, and the row views read these getters when
 * they bind.
 */
package com.evtabex.abenity.ui.fragment.navigation.model;

import com.evtabex.abenity.models.Category;

import java.util.List;

public class NavigationItem {

    protected com.evtabex.abenity.ui.fragment.navigation.NavigationItem group;
    protected Category category;

    /**
     * Null means the row has no children; MainItemView shows its expand arrow only when this is
     * non-null.
     */
    protected List<NavigationItem> children;

    protected NavigationItemType type;

    protected boolean expanded = false;

    public NavigationItem(NavigationItemType aType, Category aCategory) {
        type = aType;
        category = aCategory;
    }

    public NavigationItem(NavigationItemType aType) {
        type = aType;
    }

    public NavigationItem(NavigationItemType aType, com.evtabex.abenity.ui.fragment.navigation.NavigationItem aItem) {
        type = aType;
        group = aItem;
    }

    public com.evtabex.abenity.ui.fragment.navigation.NavigationItem getGroup() {
        return group;
    }

    public List<NavigationItem> getChildren() {
        return children;
    }

    public void setChildren(List<NavigationItem> aChildren) {
        children = aChildren;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean aExpanded) {
        expanded = aExpanded;
    }

    public NavigationItemType getType() {
        return type;
    }

    public Category getCategory() {
        return category;
    }
}

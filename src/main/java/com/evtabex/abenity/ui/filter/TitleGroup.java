/*
 * A section header whose title is the given string; a null or empty title hides the header text.
 */
package com.evtabex.abenity.ui.filter;

import com.evtabex.abenity.ui.filter.model.GroupItem;

public class TitleGroup extends GroupItem {
    protected String title;

    public TitleGroup(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}

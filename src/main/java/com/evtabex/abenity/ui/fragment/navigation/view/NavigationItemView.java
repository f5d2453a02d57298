/*
 * Base for every navigation row view: a full-width frame as tall as its content, which keeps the
 * item it was last bound to and takes that item's menu id as its view id.
 */
package com.evtabex.abenity.ui.fragment.navigation.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.evtabex.abenity.ui.fragment.navigation.model.NavigationItem;

public class NavigationItemView<T extends NavigationItem> extends FrameLayout {

    protected T model;

    public NavigationItemView(Context aContext) {
        super(aContext);
        setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(T aItem) {
        // Only a group with a positive menu id gives the view an id; otherwise the id is reset to
        // 0, so a view bound again does not keep an old id.
        if (aItem.getGroup() != null && aItem.getGroup().getMenuId() > 0) {
            setId(aItem.getGroup().getMenuId());
        } else {
            setId(0);
        }
        model = aItem;
    }

    public T getViewBindedModel() {
        return model;
    }

}

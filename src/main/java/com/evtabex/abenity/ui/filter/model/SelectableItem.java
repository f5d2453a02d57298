/*
 * Base for selectable filter rows. bind writes the title and shows the check icon only while the
 * row is selected. selected is changed only through setSelected, so the icon updates on the next
 * bind.
 */
package com.evtabex.abenity.ui.filter.model;

import android.view.View;

import com.evtabex.abenity.ui.filter.view.ItemView;

public abstract class SelectableItem extends Item {
    protected boolean selected;
    protected int position;

    public abstract String getTitle();

    public void bind(ItemView view, int position) {
        // Records where the item was last bound; getPosition returns this until the next bind.
        this.position = position;
        view.getItemTitle().setText(getTitle());
        view.getCheckIcon().setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }
}

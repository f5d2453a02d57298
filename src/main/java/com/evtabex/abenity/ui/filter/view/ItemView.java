/*
 * Base for selectable rows. It sets a selector drawable as the background and exposes the title
 * and check icon views. Both stay null until a subclass assigns them after inflating its layout.
 */
package com.evtabex.abenity.ui.filter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.ui.filter.model.ViewType;

public abstract class ItemView extends BaseView {
    protected TextView itemTitle;
    protected ImageView checkIcon;

    public ItemView(Context context, ViewType viewType) {
        super(context, viewType);
        setBackgroundResource(R.drawable.selector_filter_item);
    }

    public TextView getItemTitle() {
        return itemTitle;
    }

    public ImageView getCheckIcon() {
        return checkIcon;
    }
}

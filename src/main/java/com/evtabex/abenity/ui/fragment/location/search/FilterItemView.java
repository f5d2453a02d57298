/*
 * A single city row: a vertical layout with a selector background whose title shows the formatted
 * address and whose check icon appears only when the row is selected.
 */
package com.evtabex.abenity.ui.fragment.location.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.GeoAddress;

public class FilterItemView extends LinearLayout {
    /**
     * These stay null until a subclass inflates its layout and assigns them, and bind dereferences
     * both.
     */
    protected TextView titleText;
    protected ImageView checkIcon;

    public FilterItemView(Context context) {
        super(context);
        setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.selector_filter_item);
    }

    public void bind(GeoAddress city, boolean selected) {
        titleText.setText(city.getFormattedAddress());
        // GONE removes the icon's space, so unselected rows lay out without it.
        checkIcon.setVisibility(selected ? VISIBLE : GONE);
    }
}

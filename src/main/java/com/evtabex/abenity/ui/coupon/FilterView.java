/*
 * Item view for the filter row: each bind reads the current category and sort order from the
 * session preferences and shows them on one line. The bound Boolean decides whether the top
 * divider shows. The child views and filterManager are assigned by FilterViewInflated.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.models.OfferCategory;
import com.evtabex.abenity.models.SortOrder;
import com.evtabex.abenity.ui.item.ViewModel;
import com.evtabex.abenity.ui.item.ViewType;

public class FilterView extends BaseItemView<ViewModel<Boolean>> {
    protected TextView filterText;

    protected View divider;

    protected SessionPreferences filterManager;

    public FilterView(Context context) {
        super(context, ViewType.FILTER);
        setBackgroundResource(R.drawable.selector_filter_item);
    }

    @Override
    public void setViewBindedModel(ViewModel<Boolean> model) {
        super.setViewBindedModel(model);

        OfferCategory category = filterManager.getFilter();
        SortOrder sortOrder = filterManager.getSortOrder();
        // Example: a category labelled Dining and a sort described as Nearest give "Filter:
        // Dining, Sort Nearest".
        filterText.setText(String.format("Filter: %s, Sort %s", category.getLabel(), sortOrder.getDescription()));

        // The Boolean is unboxed here, so the model must hold a non-null value; true shows the
        // divider, and false removes it from the layout.
        divider.setVisibility(model.getValue() ? VISIBLE : GONE);
    }
}

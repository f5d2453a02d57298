/*
 * Item view for the favorites row: each bind sets the description TextView from a string resource
 * and makes links in it tappable. Both descriptionText and apiClient are assigned by
 * FavoritesViewInflated, so a bind needs the layout already inflated, or descriptionText is still
 * null.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.ui.item.ViewModel;
import com.evtabex.abenity.ui.item.ViewType;

public class FavoritesView extends BaseItemView<ViewModel> {
    protected TextView descriptionText;

    protected BaseApiClient apiClient;

    public FavoritesView(Context context) {
        super(context, ViewType.FAVORITES);
    }

    @Override
    public void setViewBindedModel(ViewModel model) {
        super.setViewBindedModel(model);

        // The resource read here as a format is shown as-is, with no arguments applied.
        String favoritesDescriptionFormat = getResources().getString(R.string.offer_favorites_main_text_format);
        descriptionText.setText(favoritesDescriptionFormat);
        // Without LinkMovementMethod, links in the text would show but could not be tapped.
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

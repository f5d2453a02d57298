/*
 * Shows a search heading built from the bound query string and the user's saved location, read
 * from locationProvider, which the inflated subclass sets at construction.
 */
package com.evtabex.abenity.ui.coupon;

import android.content.Context;
import android.widget.TextView;

import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.ui.item.ViewModel;
import com.evtabex.abenity.ui.item.ViewType;

public class OfferSearchTitleView extends BaseItemView<ViewModel<String>> {

    protected TextView titleText;

    protected SessionPreferences locationProvider;

    public OfferSearchTitleView(Context context) {
        super(context, ViewType.SEARCH_TITLE);
    }

    @Override
    public void setViewBindedModel(ViewModel<String> model) {
        super.setViewBindedModel(model);
        UserLocation location = locationProvider.getUserLocation();
        // With no saved location the text is left as it was. Otherwise the query is shown in
        // quotes, with the location name and postal code on a second line.
        if(location != null) {
            titleText.setText(String.format(Constants.locale, "\"%s\" Offers Found in\n%s (%s)",
                    model.getValue(), location.getName(), location.getPostalCode()));
        }
    }
}

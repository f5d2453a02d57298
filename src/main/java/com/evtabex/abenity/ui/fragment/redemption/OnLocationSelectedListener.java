/*
 * Callback that RedemptionAdapter calls with the OfferLocation of the location row the user
 * tapped.
 */
package com.evtabex.abenity.ui.fragment.redemption;

import com.evtabex.abenity.models.OfferLocation;

public interface OnLocationSelectedListener {

    void onLocationSelected(OfferLocation location);

}

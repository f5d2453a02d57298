/*
 * Shared base for the location-list and detail redemption screens. loadRedemption reads the offer
 * and vendor from the fragment arguments into protected fields, which subclasses then display. The
 * fragment reports itself as not session aware.
 */
package com.evtabex.abenity.ui.fragment.redemption2;

import android.os.Bundle;

import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.Vendor;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.fragment.BaseFragment;

public abstract class MobileRedemptionBaseFragment extends BaseFragment<MainActivity_> {
    protected Offer offer = null;
    protected Vendor vendor = null;

    protected void loadRedemption() {
        readArguments(getArguments());
    }

    @Override
    public boolean isSessionAware() {
        return false;
    }

    protected void readArguments(Bundle arguments) {
        if (arguments == null) {
            // Fails fast when arguments are absent. Present arguments missing either key still
            // leave that field null.
            throw new IllegalArgumentException("MobileRedemptionFragment should receive arguments");
        } else {
            offer = (Offer) arguments.getSerializable("BUNDLE_OFFER");
            vendor = (Vendor) arguments.getSerializable("BUNDLE_VENDOR");
        }
    }
}

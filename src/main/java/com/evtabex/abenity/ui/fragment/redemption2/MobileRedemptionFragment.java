/*
 * Lists an offer's redemption locations in a two-column grid and opens the detail screen for the
 * chosen one. loadRedemption reads the offer and vendor, then builds a RedemptionAdapter holding a
 * null first item followed by the offer's locations. This fragment listens for a selection and
 * forwards the offer, vendor and location as arguments to the detail screen.
 */
package com.evtabex.abenity.ui.fragment.redemption2;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.abenity.models.OfferLocation;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.fragment.redemption.OnLocationSelectedListener;
import com.evtabex.abenity.ui.fragment.redemption.RedemptionAdapter;

import java.util.Collection;
import java.util.List;

public class MobileRedemptionFragment extends MobileRedemptionBaseFragment implements OnLocationSelectedListener {
    protected RecyclerView locationsList;

    protected RedemptionAdapter locationAdapter;

    @Override
    protected void loadRedemption() {
        super.loadRedemption();
        List<OfferLocation> locations = offer.getLocations();
        showLocations(locations);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("Mobile Redemption View");
    }

    private void showLocations(List<OfferLocation> locations) {
        locationAdapter = new RedemptionAdapter(getHostActivity(), offer, vendor);
        // The null item at index 0 sits ahead of every location. The span lookup below gives it
        // the full row.
        locationAdapter.insertItem(0, null);
        locationAdapter.addItems((Collection) locations);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The first item spans both columns
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with three locations: position 0 spans both columns, positions 1 and 2
                // share the next row, and position 3 starts a row alone.
                return position == 0 ? 2 : 1;
            }
        });
        locationsList.setLayoutManager(layoutManager);
        locationsList.setAdapter(locationAdapter);
        locationAdapter.setListener(this);
    }

    @Override
    public void onLocationSelected(OfferLocation location) {
        Bundle arguments = new Bundle(3);
        arguments.putSerializable("BUNDLE_OFFER", offer);
        arguments.putSerializable("BUNDLE_VENDOR", vendor);
        arguments.putSerializable("BUNDLE_LOCATION", location);
        // These keys match the ones read by the base and detail readArguments methods.
        Router.getInstance().navigate(Screen.MOBILE_REDEMPTION_DETAIL, arguments, true);
    }
}

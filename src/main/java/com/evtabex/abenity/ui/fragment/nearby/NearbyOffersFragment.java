/*
 * Shows offers near the user's stored location, and falls back to the user's general coupon list
 * when no coordinates are stored. fetchItems picks the request, and onResume records a screen view
 * each time the fragment resumes. buildNoOffersDialog supplies a non-cancelable dialog whose
 * buttons lead either to the navigation drawer or to the location settings screen.
 */
package com.evtabex.abenity.ui.fragment.nearby;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.offers.AbstractOffersFragment;
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem;

import java.util.ArrayList;

public class NearbyOffersFragment extends AbstractOffersFragment {

	@Override
	protected void fetchItems(ApiCallback<ArrayList<Coupon>> callback) {
		UserLocation userLocation = sessionManager.getUserLocation();
		// Both coordinates must be present. A stored location with only one of them, or no
		// location at all, takes the user coupon request instead.
		if ((userLocation == null) || (userLocation.getLatitude() == null) || (userLocation.getLongitude() == null)) {
			apiService.loadUserCoupons(callback);
		} else {
			// The coordinates are converted with floatValue for the request, and the country is
			// passed as stored.
			apiService.loadNearbyCoupons(
					userLocation.getLatitude().floatValue(), userLocation.getLongitude().floatValue(), userLocation.getCountry(),
					callback);
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs after super.onResume on every resume, so returning to the screen records
		// another view.
		trackScreen("Nearby");
	}

	@Override
	protected AlertDialog buildNoOffersDialog() {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.no_offers_found_location_title)
				.setMessage(R.string.no_offers_found_location_message)
				.setCancelable(false)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The host activity can be gone by the time the button is pressed, so the
						// drawer call is skipped then. The cast requires the host to be
						// MainActivity_.
						if (getHostActivity() != null) {
							((MainActivity_) getHostActivity()).openNavigationDrawer();
						}
					}
				})
				.setNegativeButton(R.string.location_settings_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Navigation to the location screen happens even without a host activity.
						// Only closing the drawer and selecting the menu item need one.
						Router.getInstance().replace(Screen.LOCATION, false, false);
						if (getHostActivity() != null) {
							((MainActivity_) getHostActivity()).closeNavigationDrawer();
							((MainActivity_) getHostActivity()).getNavigationFragment()
									.selectItem(NavigationItem.MY_ACCOUNT_LOCATION, true);
						}
					}
				}).create();
	}

}

/*
 * Shows and switches whether the user's location comes from the device or from a manually chosen
 * city. initLocationSettings sizes the header, subscribes to session changes and draws the current
 * state once. useCurrentLocation and useManualLocation flip the session flag; the manual path also
 * opens the manual-location screen. onUserLocationChanged redraws the title, the two selection
 * icons and the selected city from the session. The listener is removed in onDestroyView.
 */
package com.evtabex.abenity.ui.fragment.location;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.session.UserLocationListener;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.fragment.BaseFragment;

public class LocationSettingsFragment extends BaseFragment<MainActivity_> implements UserLocationListener {

    /**
     * These views are assigned by a subclass once the view exists. initLocationSettings and
     * onUserLocationChanged dereference them without null checks.
     */
    protected ImageView headerImage;

    protected TextView locationTitleText;

    protected ImageView currentLocationIcon;

    protected ImageView selectLocationIcon;

    protected TextView selectedCityText;

    protected void initLocationSettings() {
        resizeHeader();

        sessionManager.registerListener(this);
        // The immediate call draws the current settings instead of waiting for the first change
        // notification.
        onUserLocationChanged();
    }

    protected void useCurrentLocation() {
        sessionManager.setUseCurrentLocation(true);
        onUserLocationChanged();
    }

    protected void useManualLocation() {
        sessionManager.setUseCurrentLocation(false);
        // The flag is stored before navigating, and the redraw that follows switches the visible
        // icon to the manual one.
        Router.getInstance().navigate(Screen.MANUAL_LOCATION, true);
        onUserLocationChanged();
    }

    private void resizeHeader() {
        int width = getHostActivity().getResources().getDisplayMetrics().widthPixels;
        headerImage.getLayoutParams().width = width;
        // Height is 19.2% of the screen width. For example, 1080 px wide gives (int) 207.36 = 207
        // px tall.
        headerImage.getLayoutParams().height = (int) (.192F * width);
        headerImage.requestLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops the session from calling back into a fragment whose view has been
        // destroyed.
        sessionManager.unregisterListener(this);
    }

    @Override
    public void onUserLocationChanged() {
        UserLocation location = sessionManager.getUserLocation();
        // Callbacks that arrive while no view exists are ignored.
        if (getView() != null) {
            locationTitleText.setText(String.format(Constants.locale,
                    "Current location settings:\n%s",
                    location == null ? "None" : location.getName()));
            // Exactly one of the two icons is visible. INVISIBLE rather than GONE keeps both rows
            // the same size.
            currentLocationIcon.setVisibility(sessionManager.getUseCurrentLocation() ? View.VISIBLE : View.INVISIBLE);
            selectLocationIcon.setVisibility(sessionManager.getUseCurrentLocation() ? View.INVISIBLE : View.VISIBLE);
            // A null or empty selected city shows the location_select_city placeholder instead.
            if (!TextUtils.isEmpty(sessionManager.getSelectedCity())) {
                selectedCityText.setText(sessionManager.getSelectedCity());
            } else {
                selectedCityText.setText(R.string.location_select_city);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("Location Settings View");
    }
}

/*
 * Implements the settings screen: it selects the account settings entry in the navigation drawer,
 * keeps the alerts switch and category list in step with the stored notification preference, and
 * opens the categories, about and profile screens. It can also hold an orientation lock passed in
 * the arguments under FROM_MEMBER_CARD_ROTATION_KEY. onResume starts an orientation listener that
 * lifts the lock once the device turns away from the locked rotation, and onPause lifts it in
 * every case. A lockedOrientation of -1 means no lock is held.
 */
package com.evtabex.abenity.ui.fragment.settings;

import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.evtabex.abenity.core.Constants;
import com.evtabex.abenity.navigation.LinkTarget;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.ui.fragment.BaseFragment;
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem;

public class BaseSettingsFragment extends BaseFragment<MainActivity_> {

    /**
     * API client whose domain is used to build the profile URL; a subclass assigns it.
     */
    protected BaseApiClient apiEnvironment;
    
    protected Switch alertsSwitch;
    protected LinearLayout alertCategoriesLayout;
    private OrientationEventListener orientationListener;
    /**
     * A Surface rotation constant naming the locked rotation, or -1 when no lock is held.
     */
    private int lockedOrientation = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer updates are skipped when either the host activity or its navigation fragment
        // is null.
        if (getHostActivity() != null && getHostActivity().getNavigationFragment() != null) {
            getHostActivity().getNavigationFragment().showItem(NavigationItem.MY_ACCOUNT);
            getHostActivity().getNavigationFragment().selectItem(NavigationItem.MY_ACCOUNT_SETTINGS, true);
            getHostActivity().closeNavigationDrawer();
        }

        if (getArguments() != null) {
            // A missing key leaves -1, meaning no lock; without arguments the field keeps its -1
            // default.
            lockedOrientation = getArguments().getInt("FROM_MEMBER_CARD_ROTATION_KEY", -1);
        }
    }

    protected void updateAlertsSwitch() {
        boolean notificationEnabled = sessionManager.getNotificationEnabled();
        alertsSwitch.setChecked(notificationEnabled);
        // The category list is visible only while notifications are on.
        alertCategoriesLayout.setVisibility(notificationEnabled ? View.VISIBLE : View.GONE);
    }

    protected void onAlertsToggled() {
        // Saves the switch state first and then rereads it from sessionManager, so the screen
        // shows the stored value.
        sessionManager.setNotificationEnabled(alertsSwitch.isChecked());
        updateAlertsSwitch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is created once and reused on later resumes; without a lock, none is
        // created.
        if (lockedOrientation != -1 && orientationListener == null) {
            // Releases the orientation lock once the device is turned away from the locked rotation
            orientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int rotation) {
                    // Reported when the device is flat; it says nothing about rotation.
                    if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
                    // Example: locked at ROTATION_270, a reading of 0 or one of 180 and above
                    // releases the lock, while 1 to 179 keeps it; locked at ROTATION_90, readings
                    // up to 180 or of 360 release it, while 181 to 359 keep it. Any other lock
                    // value is never released by the listener.
                    switch (lockedOrientation) {
                        case Surface.ROTATION_270:
                            if (rotation <= 0 || rotation >= 180) {
                                resetOrientation();
                            }
                            break;
                        case Surface.ROTATION_90:
                            if (rotation <= 180 || rotation >= 360) {
                                resetOrientation();
                            }
                            break;
                    }
                }
            };
        }

        // Enabled only while a lock is held; sensors that cannot report orientation leave the lock
        // in place until pause.
        if (lockedOrientation != -1 && orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    protected void resetOrientation() {
        // Hands orientation back to the system before clearing the lock flag.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        lockedOrientation = -1;
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing lifts any lock it holds, so the activity does not stay locked after leaving this
        // screen.
        if (lockedOrientation != -1) {
            lockedOrientation = -1;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (orientationListener != null && orientationListener.canDetectOrientation()) {
                orientationListener.disable();
            }
        }
    }

    protected void toggleAlertsSwitch() {
        // performClick toggles the switch and fires any checked-change listener, just as a user
        // tap would.
        alertsSwitch.performClick();
    }

    protected void openAlertCategories() {
        Router.getInstance().navigate(Screen.SETTINGS_CATEGORIES, true);
    }

    protected void openAboutScreen() {
        Router.getInstance().navigate(Screen.SETTINGS_ABOUT, true);
    }

    protected void openProfileSettings() {
        // The profile page is opened in the browser at the API environment's domain under
        // /perks/profile.
        Router.getInstance().openUrl(LinkTarget.BROWSER, String.format(Constants.locale, "https://%s/perks/profile", apiEnvironment.getDomain()), null, true);
    }
}

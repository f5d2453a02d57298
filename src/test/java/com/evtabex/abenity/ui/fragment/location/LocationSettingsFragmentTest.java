/*
 * Covers the current-location flow of the location screen. A disclosure dialog comes before any
 * permission request, unless the session has already accepted it. The request is then answered and
 * a device position is simulated. A grant stores the new place in the session and shows it in the
 * screen's title, while a denial leaves the title unchanged. The helpers run in order: open the
 * screen and tap, then answer and move.
 */
package com.evtabex.abenity.ui.fragment.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.service.LocationUpdateService_;
import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Location screen: "use current location" asks through the disclosure and the permission, then
 * the device's location is stored on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsFragmentTest extends ScreenTestBase {

    @Before
    public void signInAndOpenMain() throws Exception {
        openMain(false);
    }

    // Opens the location screen as its drawer row does and runs the location service the main screen starts.
    private void openLocationAndUseCurrent() throws Exception {
        open(Screen.LOCATION);
        // Only create is called on the service, so it is set up without any start command being
        // delivered.
        Robolectric.buildService(LocationUpdateService_.class).create();
        settle();
        click(R.id.llCurrentLocation);
    }

    // Answers the last permission request and moves the device to Mobile, AL.
    private void answerAndMove(boolean grant) throws Exception {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        // A new int array holds zeros, which equal PERMISSION_GRANTED, so a grant needs no fill
        // and instead marks the permissions as held on the shadow application. A denial fills
        // every slot with PERMISSION_DENIED.
        int[] results = new int[asked.requestedPermissions.length];
        if (grant) shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        else java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The activity's own result handler is called directly, as the system would call it once
        // the permission dialog is answered.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.69);
        here.setLongitude(-88.04);
        here.setTime(System.currentTimeMillis());
        // The shadow location manager pushes a network-provider position, stamped with the current
        // time, to whatever listens for updates.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        settle();
    }

    private String locationTitle() {
        return ((TextView) activity.findViewById(R.id.tvLocationTitle)).getText().toString();
    }

    @Test
    public void currentLocationIsAskedForThenStored() throws Exception {
        openLocationAndUseCurrent();
        DialogFragment disclosure = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DISCLOSURE_DIALOG_TAG");
        assertNotNull(disclosure);
        // No permission has been asked while the disclosure is showing. The request comes only
        // after the positive button is pressed.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ((androidx.appcompat.app.AlertDialog) disclosure.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // From Android 11 a request that also holds background location is refused unasked.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        answerAndMove(true);
        assertTrue(locationTitle(), locationTitle().endsWith("Mobile, AL"));
        // The session's stored location is checked as well, since the title is only required to
        // end with the place name.
        assertEquals("Mobile, AL", session.getUserLocation().getName());
    }

    @Test
    public void deniedPermissionKeepsTheLocation() throws Exception {
        session.acceptDisclosure();
        openLocationAndUseCurrent();
        // An accepted disclosure goes straight to the permission.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DISCLOSURE_DIALOG_TAG"));
        // The title is captured before the denial, so the assertion compares against whatever
        // location was already shown, whatever its value.
        String before = locationTitle();
        answerAndMove(false);
        assertEquals(before, locationTitle());
    }
}

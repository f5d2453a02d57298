/*
 * Tests the location service, LocationUpdateService_, with a member signed in before each test and
 * that member's stored location loaded into the session. With coarse permission granted, a
 * simulated device position must become the session's user location. Without the permission,
 * creating the service must send a local broadcast saying the permission is not granted.
 */
package com.evtabex.abenity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtabex.abenity.network.StandInCallsBase;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.session.SessionPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Location updates: the device's position becomes the member's location, or the app is told to ask for the permission.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdateServiceTest extends StandInCallsBase {
    private Context app;
    private SessionPreferences session;

    @Before
    public void signInSam() throws Exception {
        app = RuntimeEnvironment.getApplication();
        session = AppSessionPreferences.getInstance(app);
        // The session is reset first, so token and location left by earlier tests cannot leak into
        // this one.
        session.reset();
        // The token is stored in the session as well as the client, and the location loaded next
        // gives a known starting name to compare against.
        session.setToken(signIn("sam@example.org", "Orchard2027"));
        session.setUserLocation(ok(api::loadUserLocation));
    }

    @Test
    public void deviceLocationBecomesTheMembersLocation() throws Exception {
        // The permission must be granted before the service is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ServiceController<LocationUpdateService_> service = Robolectric.buildService(LocationUpdateService_.class).create();
        Location birmingham = new Location(LocationManager.NETWORK_PROVIDER);
        birmingham.setLatitude(33.4712);
        birmingham.setLongitude(-86.8008);
        // The shadow location manager hands this position to the service's listener.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(birmingham);
        // Polls up to 1000 times with a 20 ms pause, running main-looper tasks, until the
        // session's location name changes.
        for (int i = 0; i < 1000 && !"Birmingham, AL".equals(session.getUserLocation().getName()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Birmingham, AL", session.getUserLocation().getName());
        assertEquals(33.4712f, session.getUserLocation().getLatitude(), 0.0001);
        // Destroying the service ends its location updates before the next test.
        service.destroy();
    }

    @Test
    public void withoutPermissionTheAppIsTold() {
        List<Intent> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("LOCAL_LOCATION_PERMISSION_ACTION"));
        // No permission is granted in this test, so creating the service alone must trigger the
        // broadcast.
        Robolectric.buildService(LocationUpdateService_.class).create().destroy();
        // Local broadcasts are delivered on the main looper, so it must run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told.size());
        // The default is true, so a missing extra fails the assertion just as a granted flag
        // would.
        assertFalse(told.get(0).getBooleanExtra("LOCATION_PERMISSION_GRANTED_KEY", true));
    }
}

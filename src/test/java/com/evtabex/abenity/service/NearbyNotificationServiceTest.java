/*
 * Robolectric tests of the nearby-offers notification service, run against the calls set up by
 * StandInCallsBase. Setup signs a member in, stores the loaded categories in the session
 * preferences with one category selected, and creates NearbyNotificationService_. Each test then
 * stores the loaded user location and reads what was posted from the shadow NotificationManager,
 * idling the main looper because the alerts arrive in a callback. The session comes from
 * AppSessionPreferences.getInstance, so setup resets it first, and the service is destroyed after
 * each test.
 */
package com.evtabex.abenity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evtabex.abenity.network.StandInCallsBase;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.ui.activity.main.MainActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Perks alerts: the nearby service alerts each new offer near the member in the alert categories.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyNotificationServiceTest extends StandInCallsBase {
    private SessionPreferences session;
    private ShadowNotificationManager notifications;
    private ServiceController<NearbyNotificationService_> service;

    @Before
    public void signInJane() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        session = AppSessionPreferences.getInstance(app);
        // Cleared before the token is stored, so values an earlier test left in the same session
        // object do not reach this one.
        session.reset();
        session.setToken(signIn("jane@example.org", "Sunflower2026"));
        session.setCategories(ok(api::loadCategories));
        // Dining only: its subcategories hold offers 5001 and 5002
        session.setSelectedCategoryIds(new HashSet<>(Collections.singletonList(1L)));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Created only once the token, categories and selection are in place; each test stores the
        // location after this and then waits for alerts.
        service = Robolectric.buildService(NearbyNotificationService_.class).create();
    }

    @After
    public void stop() {
        // Destroyed after every test so the next test creates its own service.
        service.destroy();
    }

    // Runs the main looper until the alerts of one answer are posted (all come in one callback).
    private List<Notification> posted(int expected) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 20 ms sleep, about 20 s, after which whatever is
        // posted is returned for the caller to count; with expected 0 the condition fails at once
        // and the loop does not run.
        for (int i = 0; i < 1000 && notifications.size() < expected; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return notifications.getAllNotifications();
    }

    @Test
    public void alertsEachNewOfferInTheCategories() throws Exception {
        session.setUserLocation(ok(api::loadUserLocation));
        assertEquals(2, posted(2).size());
        // Recovers the Intent saved in the notification's content PendingIntent, to check which
        // screen a tap opens and with which extras.
        Intent open = shadowOf(notifications.getNotification(5001).contentIntent).getSavedIntent();
        assertEquals(101, open.getLongExtra("BUNDLE_PROVIDER_ID", -1));
        assertEquals(7001, open.getLongExtra("BUNDLE_PROVIDER_OFFER_ID", -1));
        assertEquals(5001, open.getIntExtra("NOTIFICATION_ID", -1));
        assertEquals(MainActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals("Perks Alert: Magnolia Grill", notifications.getNotification(5001).extras.getString(Notification.EXTRA_TITLE));
        // The ids of both posted alerts must also be recorded in the session.
        assertTrue(session.getNotificationIds().containsAll(Arrays.asList(5001, 5002)));
    }

    @Test
    public void logoutCancelsTheAlertsAndStopsTheServices() throws Exception {
        session.setUserLocation(ok(api::loadUserLocation));
        assertEquals(2, posted(2).size());
        // Logged out once the main screen has taken its launch (the link lookup answers on the main looper)
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.logout(null);
        assertEquals(0, notifications.size());
        // Drains the shadow application's queue of stopped services; both services must be among
        // them, in any order.
        List<String> stopped = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; )
            stopped.add(i.getComponent().getClassName());
        assertTrue(stopped.containsAll(Arrays.asList(LocationUpdateService_.class.getName(), NearbyNotificationService_.class.getName())));
    }

    @Test
    public void offerAlreadyAlertedIsNotAlertedAgain() throws Exception {
        // With this offer text already among the session's perk alerts, only notification 5002 is
        // expected, so posted waits for one.
        session.addPerkAlert("20% off dinner");
        session.setUserLocation(ok(api::loadUserLocation));
        assertEquals(1, posted(1).size());
        assertTrue(notifications.getNotification(5002) != null);
    }

    @Test
    public void alertsOffPostsNothingAndStopsTheService() throws Exception {
        // Signed out, the main screen loads nothing whose answer could reach the next test
        session.setToken(null);
        Robolectric.buildActivity(MainActivity_.class).create();
        // Turning alerts off must stop the service at once: the next stopped-service record must
        // be this service, checked before any location is stored.
        session.setNotificationEnabled(false);
        assertEquals(NearbyNotificationService_.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        session.setUserLocation(ok(api::loadUserLocation));
        // posted(0) returns without running the looper, so this checks what is posted right after
        // the location is stored.
        assertEquals(0, posted(0).size());
    }
}

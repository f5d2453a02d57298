/*
 * Opens the main activity and then the settings screen, and checks four things. The first is that
 * switching alerts off stops the nearby service and hides the categories row. The others are that
 * unticking a category is stored, that the about screen shows its version, dialog and policy link,
 * and that a rotation lock passed in a Bundle registers a sensor listener. Results are read back
 * from the session and from Robolectric's shadows of the application, activity and sensor manager.
 */
package com.evtabex.abenity.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Surface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.service.NearbyNotificationService_;
import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Set;

/**
 * Settings: the alerts switch, the alert categories, the about screen and a rotation lock.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends ScreenTestBase {

    /**
     * Opens the main activity with openMain(false) and then the settings screen. The first three
     * tests start here; the rotation test opens settings itself so that it can pass a Bundle.
     */
    private void openSettings() throws Exception {
        openMain(false);
        open(Screen.SETTINGS);
    }

    @Test
    public void alertsOffStopsTheNearbyService() throws Exception {
        openSettings();
        while (shadowOf(activity.getApplication()).getNextStoppedService() != null) ;
        // The empty loop above drains every service stopped while the screen opened. Because of
        // it, the next stopped service read below is the one that this click stops.
        click(R.id.llPerksAlert);
        assertFalse(session.getNotificationEnabled());
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        // The stop intent names the generated NearbyNotificationService_ class.
        assertEquals(NearbyNotificationService_.class.getName(), stopped.getComponent().getClassName());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.llAlertCategories).getVisibility());
    }

    @Test
    public void alertCategoryUntickedIsStored() throws Exception {
        openSettings();
        click(R.id.llAlertCategories);
        // The count of all categories is taken before any row is clicked. The assert below expects
        // the selected ids to be this count minus one, so every category counts as selected
        // beforehand.
        int all = session.getCategories().size();
        RecyclerView list = activity.findViewById(R.id.rwItems);
        // The list is measured and laid out by hand, because findViewHolderForAdapterPosition
        // returns null for rows that were never laid out. Measuring with 0 is an unspecified size,
        // and the 1000 by 3000 layout gives room for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows without tvItemTitle are skipped. Only the first row that has one is clicked,
            // and then the loop stops.
            if (row.findViewById(R.id.tvItemTitle) != null) {
                row.performClick();
                break;
            }
        }
        settle();
        Set<Long> ids = session.getSelectedCategoryIds();
        // Exactly one id fewer than the number of categories must remain selected.
        assertEquals(all - 1, ids.size());
    }

    @Test
    public void aboutShowsVersionDoNotSellAndPrivacyPolicy() throws Exception {
        openSettings();
        click(R.id.llAbout);
        // Any version text that is not empty passes.
        assertTrue(((TextView) activity.findViewById(R.id.tvVersionInfo)).getText().length() > 0);
        click(R.id.llLoginDoNotSellPersonalInfo);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(R.id.ll_privacy_policy);
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The URL itself is passed as the failure message, so a failing run shows which address
        // was opened.
        assertTrue(web.getStringExtra("BUNDLE_OPEN_URL"), web.getStringExtra("BUNDLE_OPEN_URL").contains(session.getHost()));
    }

    // A rotation lock is dropped at pause, and the orientation sensor is not watched again on resume.
    @Test
    public void rotationLockEndsWithItsSensorAtPause() throws Exception {
        // This test opens settings itself through Router.replace instead of openSettings, so that
        // it can hand in the lock Bundle.
        openMain(false);
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // An accelerometer is added to the shadow sensor manager so that the screen finds a sensor
        // to register with.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Bundle lock = new Bundle();
        // Surface.ROTATION_90 under FROM_MEMBER_CARD_ROTATION_KEY is the rotation the screen is
        // asked to hold.
        lock.putInt("FROM_MEMBER_CARD_ROTATION_KEY", Surface.ROTATION_90);
        Router.getInstance().replace(Screen.SETTINGS, lock, false, false);
        settle();
        // A listener being present once the screen has settled shows that the lock began watching
        // the sensor.
        assertFalse(sensors.getListeners().isEmpty());
        controller.pause().resume();
        // The check runs after resume, so an empty list means the listener was removed at pause
        // and not added back on resume.
        assertTrue(sensors.getListeners().isEmpty());
    }
}

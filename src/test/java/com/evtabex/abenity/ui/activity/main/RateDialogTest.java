/*
 * Seeds the rating preferences before the screen launches, then checks that the rating dialog
 * appears on that launch.
 */
package com.evtabex.abenity.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rate dialog, monitored for a signed-in member, shows once installed 10 days and opened 10 times.
 */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest extends ScreenTestBase {

    /**
     * Overriding launchIntent puts these writes ahead of the launch that uses the intent; commit
     * writes them synchronously. Eleven days is 11 × 24 × 3600 × 1000 = 950,400,000 ms before now,
     * and with nine earlier launches the coming one is the tenth.
     */
    @Override
    protected Intent launchIntent() {
        // Installed eleven days ago and opened nine times before.
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 11L * 24 * 3600 * 1000)
                .putInt("android_rate_launch_times", 9).commit();
        return super.launchIntent();
    }

    @Test
    public void rateDialogShowsWhenItsConditionsAreMet() throws Exception {
        openMain(false);
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}

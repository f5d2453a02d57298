/*
 * Tests the come-back reminder: a WorkManager job held under a fixed unique work name, which posts
 * a notification with id 100. The pending helper reads that job, and the fire helper runs it at
 * once, then waits for the notification. One test gets the job scheduled by setting up the main
 * activity; the other calls ComeBackNotifier.reschedule directly, dismisses the reminder and
 * checks that a new date and a new job follow.
 */
package com.evtabex.abenity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.activity.main.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.StandInServer;

/**
 * Come back soon: resuming schedules the reminder worker, which posts the reminder; dismissing it schedules the next.
 */
@RunWith(RobolectricTestRunner.class)
public class ComeBackNotifierTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of the system notification manager, used to read what the worker posts.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private WorkInfo pending() throws Exception {
        // Blocks on the future and takes the first entry, so it throws if nothing is enqueued
        // under that name.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("COME_BACK_WORKER_TAG").get().get(0);
    }

    // Runs the reminder now, as WorkManager does once its delay has passed.
    private Notification fire() throws Exception {
        ((WorkManagerImpl) WorkManager.getInstance(app)).startWork(pending().getId().toString());
        // Polls up to 500 times with a 20 ms pause, running main-looper tasks, until notification
        // 100 appears.
        for (int i = 0; i < 500 && notifications.getNotification(100) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Null if the reminder never appeared, which the first test asserts against.
        return notifications.getNotification(100);
    }

    @Test
    public void resumeSchedulesTheReminderThatOpensPopular() throws Exception {
        StandInServer.start();
        // setup runs the activity through create, start and resume, and the next line requires
        // that this leaves the reminder job enqueued.
        Robolectric.buildActivity(MainActivity_.class).setup();
        assertEquals(WorkInfo.State.ENQUEUED, pending().getState());
        Notification reminder = fire();
        assertNotNull(reminder);
        assertEquals(app.getString(R.string.notification_come_back_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_come_back_text), reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("com.evtabex.abenity.receiver.SHOW_POPULAR_CHANNEL", reminder.getChannelId());
        // Tapping the reminder opens the popular offers, which the content intent's action shows.
        assertEquals("com.evtabex.abenity.receiver.ACTION_SHOW_POPULAR", shadowOf(reminder.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void dismissingSchedulesTheNext() throws Exception {
        ComeBackNotifier.reschedule(app);
        Notification reminder = fire();
        // The date is cleared first, so a date found afterwards can only come from dismissing the
        // reminder.
        AppSessionPreferences.getInstance(app).clearNextNotificationDate();
        reminder.deleteIntent.send();
        // Runs the main looper so the delete intent's broadcast is handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(-1, AppSessionPreferences.getInstance(app).getNextNotificationDate());
        // After dismissal the unique work is enqueued again for the next reminder.
        assertEquals(WorkInfo.State.ENQUEUED, pending().getState());
    }
}

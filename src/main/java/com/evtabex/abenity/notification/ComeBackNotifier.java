/*
 * Posts a reminder notification and keeps one pending trigger queued for later. reschedule clears
 * any posted reminder, stores a new due time in AppSessionPreferences and schedules the trigger;
 * showNotification posts the reminder and then schedules again, so each shown reminder queues
 * another trigger. From API 26 the trigger is a unique WorkManager job delayed by the RELEASE
 * period; below that it is an exact AlarmManager broadcast at the stored time.
 */
package com.evtabex.abenity.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.receiver.ComeBackNotificationEventsReceiver_;
import com.evtabex.abenity.ui.activity.main.MainActivity_;
import com.evtabex.abenity.worker.ComeBackSoonNotificationWorker;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ComeBackNotifier {

    private static final String tag = "a";

    /**
     * Cancels first so a reminder already on screen is removed before the next one is queued.
     */
    public static void reschedule(Context context) {

        ComeBackNotifier.cancelNotification(context);
        long nextAlarmTimeInMillis = ComeBackNotifier.computeReminderTime(context);
        ComeBackNotifier.scheduleAlarm(context, nextAlarmTimeInMillis);
    }

    public static void showNotification(Context context) {

        NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id must equal the one passed to NotificationCompat.Builder, or the
            // notification has no channel to post to on API 26 and later.
            NotificationChannel channel = new NotificationChannel("com.evtabex.abenity.receiver.SHOW_POPULAR_CHANNEL", "com.evtabex.abenity.receiver.SHOW_POPULAR_CHANNEL", importance);
            // getSystemService can return null, so each use is guarded.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        //Build the remind me notification.
        final String title = context.getResources().getString(R.string.notification_come_back_title);
        final String detail = context.getResources().getString(R.string.notification_come_back_text);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Notification notification = ComeBackNotifier.buildNotification(context, title, detail, largeIcon);

        //Display the notification!
        if (notificationManager != null) {
            // Id 100 is the one cancelNotification removes, so both must stay equal.
            notificationManager.notify(100, notification);
        }

        //Set the next alarm for the notification
        long nextAlarmTimeInMillis = ComeBackNotifier.computeReminderTime(context);
        ComeBackNotifier.scheduleAlarm(context, nextAlarmTimeInMillis);
    }

    private static void cancelNotification(Context context) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.cancel(100);
        }
    }

    /**
     * Holds the delay unit and day bounds read by computeReminderTime and scheduleAlarm.
     */
    private enum ReminderPeriod {
        DEBUG(TimeUnit.DAYS, 6, 14),
        RELEASE(TimeUnit.DAYS, 6, 14);

        private TimeUnit unit;
        private int minDays;
        private int maxDays;

        ReminderPeriod(TimeUnit unit, int minDays, int maxDays) {
            this.unit = unit;
            this.minDays = minDays;
            this.maxDays = maxDays;
        }
    }

    private static Notification buildNotification(Context context, String title, String detail, Bitmap largeIcon) {


        //Create pending intent
        Intent notificationIntent = new Intent("com.evtabex.abenity.receiver.ACTION_SHOW_POPULAR", null, context, MainActivity_.class);
        // SINGLE_TOP with CLEAR_TOP reuses a running MainActivity_, delivering the intent through
        // onNewIntent instead of starting a new instance.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra is keyed by this class's simple name and carries the notification id.
        notificationIntent.putExtra(ComeBackNotifier.class.getSimpleName(), 100);
        // FLAG_UPDATE_CURRENT keeps one content PendingIntent for request code 115 and refreshes
        // its extras each time.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 115, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Dismissing the notification broadcasts this action to the events receiver.
        Intent dismissIntent = new Intent("com.evtabex.abenity.receiver.BroadcastNotificationDismissedAction", null, context, ComeBackNotificationEventsReceiver_.class);
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context, 101, dismissIntent, 0);


        return new NotificationCompat.Builder(context, "com.evtabex.abenity.receiver.SHOW_POPULAR_CHANNEL")
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(detail)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(largeIcon)
                // Sound, vibration and lights.
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(detail))
                .setDeleteIntent(pendingDeleteIntent)
                .build();
    }

    /**
     * Computes the next due time from now, stores it as the next notification date and returns it
     * for scheduleAlarm.
     */
    private static long computeReminderTime(Context context) {

        Calendar instance = Calendar.getInstance();
        ReminderPeriod reminderPeriod = ReminderPeriod.RELEASE;
        instance.add(reminderPeriod.minDays, reminderPeriod.maxDays);
        long nextAlarmTimeInMillis = instance.getTimeInMillis();

        //Save it in preferences as well.
        AppSessionPreferences preferences = AppSessionPreferences.getInstance(context);
        preferences.setNextNotificationDate(nextAlarmTimeInMillis);

        return nextAlarmTimeInMillis;
    }

    /**
     * Each call replaces any earlier pending trigger rather than adding another.
     */
    public static void scheduleAlarm(Context context, long nextAlarmTimeInMillis)
    {
        Log.d(tag, "setNotificationRequestToAlarm: " + nextAlarmTimeInMillis);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ReminderPeriod reminderPeriod = ReminderPeriod.RELEASE;
            WorkManager workManager = WorkManager.getInstance();
            // On API 26 and later the delay is a fixed maxDays in the period's unit, so
            // nextAlarmTimeInMillis is only logged here.
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ComeBackSoonNotificationWorker.class)
                    .setInitialDelay(reminderPeriod.maxDays, reminderPeriod.unit)
                    .addTag("COME_BACK_WORKER_TAG")
                    .build();
            // REPLACE under a unique name cancels any queued reminder job, so at most one waits at
            // a time.
            workManager.enqueueUniqueWork("COME_BACK_WORKER_TAG", ExistingWorkPolicy.REPLACE, workRequest);

        } else {

            AlarmManager alarmManager = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
            Intent intent = new Intent("com.evtabex.abenity.receiver.BroadcastCreateNotificationAction", null, context, ComeBackNotificationEventsReceiver_.class);
            // Request code 115 with FLAG_UPDATE_CURRENT matches the earlier broadcast intent, so
            // the alarm manager replaces the previous alarm instead of adding one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 115, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                // From KITKAT, set may deliver late to batch alarms, so setExact keeps the stored
                // time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextAlarmTimeInMillis, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmTimeInMillis, pendingIntent);
                }
            }
        }
    }
}

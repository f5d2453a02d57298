package com.evtabex.abenity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtabex.abenity.notification.ComeBackNotifier;

/**
 * Receives the come-back reminder's alarm (before API 26), which shows the reminder, and its
 * dismissal, which sets up the next one.
 */
public class ComeBackNotificationEventsReceiver_ extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. Calling equals on the constant means a null action does not
        // throw.
        if ("com.evtabex.abenity.receiver.BroadcastCreateNotificationAction".equals(intent.getAction())) {
            ComeBackNotifier.showNotification(context);
        } else if ("com.evtabex.abenity.receiver.BroadcastNotificationDismissedAction".equals(intent.getAction())) {
            ComeBackNotifier.reschedule(context);
        }
    }
}

package com.evtabex.abenity.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evtabex.abenity.notification.ComeBackNotifier;

/**
 * Shows the come-back reminder when the delay that ComeBackNotifier set on API 26+ has passed.
 */
public class ComeBackSoonNotificationWorker extends Worker {

    public ComeBackSoonNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Uses the application context, since no activity need be alive when the work runs.
        ComeBackNotifier.showNotification(getApplicationContext());
        // Always success, so WorkManager never retries a run.
        return Result.success();
    }
}

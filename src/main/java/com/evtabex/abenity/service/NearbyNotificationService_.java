/*
 * Alerts run only between onCreate, which registers the service as a session listener, and
 * onDestroy, which unregisters it. On each change it reads the stored location and asks the API
 * for coupons near it. Their offers are filtered by the member's chosen category ids and by the
 * titles already alerted. showAlert posts a notification that reopens MainActivity_ on the offer
 * and records the title and the notification id in the session.
 */
package com.evtabex.abenity.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.network.EmptyApiCallback;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.session.UserLocationListener;
import com.evtabex.abenity.ui.activity.main.MainActivity_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

import java.util.ArrayList;
import java.util.Set;

/**
 * While running, posts a "Perks Alert" for each offer near the member in the alert categories each
 * time the member's location changes; each offer title is alerted once.
 */
public class NearbyNotificationService_ extends Service implements UserLocationListener {

    /**
     * Session store that supplies the location, the settings, the category choice and the alert
     * history, and that delivers the location callbacks.
     */
    protected SessionPreferences session;
    protected BaseApiClient api;

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Both singletons are set before the listener is registered, since onUserLocationChanged uses
     * each of them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        session = AppSessionPreferences.getInstance(this);
        api = ApiClient.getInstance(this);
        session.registerListener(this);
    }

    @Override
    public void onDestroy() {
        session.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onUserLocationChanged() {
        UserLocation location = session.getUserLocation();
        // No request is made while alerts are switched off or until both coordinates are known; a
        // missing country alone does not stop it.
        if (!session.getNotificationEnabled() || location == null || location.getLatitude() == null || location.getLongitude() == null) {
            return;
        }
        api.loadNearbyCoupons(location.getLatitude(), location.getLongitude(), location.getCountry(), new EmptyApiCallback<ArrayList<Coupon>>() {
            @Override
            public void onSuccess(ArrayList<Coupon> coupons) {
                // Every new offer in a chosen category (or a subcategory of one) is alerted
                Set<Long> categoryIds = session.getSelectedCategoryIds();
                for (Coupon coupon : coupons) {
                    for (Offer offer : coupon.getOffers()) {
                        // Fills the resolved id that the filter below checks, so it has to run
                        // first.
                        offer.resolveCategoryId();
                        // A null selection lets every offer through, while an empty set lets none
                        // through; an offer passes if either its own or its resolved category id
                        // was chosen.
                        if ((categoryIds == null || categoryIds.contains(offer.getCategoryId())
                                || categoryIds.contains(offer.getResolvedCategoryId()))
                                && !session.containsPerkAlert(offer.getOfferTitle())) {
                            showAlert(coupon, offer);
                        }
                    }
                }
            }
        });
    }

    /**
     * The alert opens the offer on the Perks Alert screen; its id is kept so logout removes it.
     */
    protected void showAlert(Coupon coupon, Offer offer) {
        // The offer id, cast to int, serves as both the notification id and the PendingIntent
        // request code, so a later alert for the same offer replaces the earlier one.
        int notificationId = (int) offer.getOfferId();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android O on; creating one again with the same id does not add a
            // second channel.
            notificationManager.createNotificationChannel(new NotificationChannel("com.evtabex.abenity.service.PERKS_ALERT_CHANNEL",
                    getString(R.string.perks_alert), NotificationManager.IMPORTANCE_HIGH));
        }

        // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity_ to the front with these
        // extras instead of stacking a new one.
        Intent intent = new Intent(this, MainActivity_.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("BUNDLE_PROVIDER_ID", offer.getProviderId())
                .putExtra("BUNDLE_PROVIDER_OFFER_ID", offer.getProviderOfferId())
                .putExtra("NOTIFICATION_ID", notificationId);
        // FLAG_UPDATE_CURRENT swaps in the latest extras for the same request code; FLAG_IMMUTABLE
        // is required for PendingIntents on Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationManager.notify(notificationId, new NotificationCompat.Builder(this, "com.evtabex.abenity.service.PERKS_ALERT_CHANNEL")
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.perks_alert) + ": " + coupon.getVendor().getName())
                .setContentText(offer.getOfferTitle())
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentIntent(contentIntent)
                .build());
        // Recorded right after posting, so the title check skips this offer later, including a
        // repeated title within the same response.
        session.addPerkAlert(offer.getOfferTitle());
        session.addNotificationId(notificationId);
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, NearbyNotificationService_.class);
        }
    }
}

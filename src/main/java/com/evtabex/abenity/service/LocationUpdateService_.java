/*
 * Runs as a started service that asks the network location provider for fixes and forwards each
 * one to the API when the session says the current location is in use. onCreate wires up session,
 * API client and LocationManager, registers for session changes and makes the first request;
 * onDestroy undoes both registrations.
 */
package com.evtabex.abenity.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.network.ApiClient;
import com.evtabex.abenity.network.BaseApiClient;
import com.evtabex.abenity.network.EmptyApiCallback;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.session.SessionPreferences;
import com.evtabex.abenity.session.UseCurrentLocationListener;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * While running, follows the device's location; when the member uses the current location, each
 * new position is sent to the server, which stores it as the member's location.
 */
public class LocationUpdateService_ extends Service implements LocationListener, UseCurrentLocationListener {

    protected SessionPreferences session;
    protected BaseApiClient api;
    protected LocationManager locationManager;

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        session = AppSessionPreferences.getInstance(this);
        api = ApiClient.getInstance(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Called again once the permission is granted or the member turns the current location on
        session.registerListener(this);
        // Without the permission this only sends the local broadcast, and no updates begin until
        // the session listener fires again.
        requestUpdates();
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps a late session callback from requesting updates again after
        // they are removed.
        session.unregisterListener(this);
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only while started.
        return null;
    }

    /**
     * Without the location permission the main screen is told, which asks the member for it.
     */
    protected void requestUpdates() {
        // Only the coarse permission is checked, which is enough for the network provider used
        // below.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("LOCAL_LOCATION_PERMISSION_ACTION")
                    .putExtra("LOCATION_PERMISSION_GRANTED_KEY", false));
            return;
        }
        // Fixes come no more often than once every 60000 ms (one minute) and only after a move of
        // at least 100 metres.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, this);
    }

    @Override
    public void onUseCurrentLocationChanged() {
        requestUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The flag is read at each fix, so turning the current location off stops uploads while
        // fixes still arrive.
        if (session.getUseCurrentLocation()) {
            // Coordinates are narrowed to float; near latitude 40 a float steps by about 0.0000038
            // degrees, under half a metre.
            api.updateLocation((float) location.getLatitude(), (float) location.getLongitude(), new EmptyApiCallback<UserLocation>());
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, LocationUpdateService_.class);
        }
    }
}

/*
 * Opens a fixed web page with the user's postal code and city as query parameters. It runs inside
 * the shared web view screen with its header shown and zoom turned off. It uses the default menu
 * and reports itself as tied to the user session.
 */
package com.evtabex.abenity.ui.fragment.webview;

import android.net.Uri;

import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.ui.fragment.web2.WebViewFragmentBase;

public class GeoWebFragment extends WebViewFragmentBase {

    @Override
    protected String getOpenUrl() {
        // A session without a stored location sends an empty zip and city.
        UserLocation userLocation = sessionManager.getUserLocation();
        String url = "https://m.movies.example/includes/geo";
        // appendQueryParameter encodes each value, so a city such as New York is sent as
        // New%20York.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("zip", userLocation != null ? userLocation.getPostalCode() : "")
                .appendQueryParameter("city", userLocation != null ? userLocation.getName() : "")
                .build().toString();
    }

    @Override
    public int getMenuResId() {
        return getDefaultMenuResId();
    }

    @Override
    protected boolean shouldShowHeader() {
        return true;
    }

    @Override
    public boolean shouldShowZoom() {
        return false;
    }

    @Override
    public boolean isSessionAware() {
        return true;
    }

}

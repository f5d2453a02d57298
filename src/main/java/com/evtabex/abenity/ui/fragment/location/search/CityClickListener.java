/*
 * Receives the GeoAddress of the city row the user tapped.
 */
package com.evtabex.abenity.ui.fragment.location.search;

import com.evtabex.abenity.models.GeoAddress;

public interface CityClickListener {
    void onCityClicked(GeoAddress city);
}

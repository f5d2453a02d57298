/*
 * Opens Movie Showtimes from the main screen and checks the address of the page it loads, which
 * carries the member's zip and city in its query. The first test then presses the tickets button
 * and expects the featured coupons screen. The second clears the stored place first and expects
 * both fields to be empty.
 */
package com.evtabex.abenity.ui.fragment.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.fragment.couponlist.FeaturedCouponsFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Movies: showtimes for the member's place, and the tickets from there.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoWebFragmentTest extends ScreenTestBase {

    @Test
    public void showtimesForTheMembersPlaceThenTickets() throws Exception {
        // installPhoneApps is called only in the first test, which goes on to the tickets button.
        installPhoneApps();
        openMain(true);
        click("Movie Showtimes");
        // The city's comma and space appear encoded as %2C%20 in the query.
        assertEquals("https://m.movies.example/includes/geo?zip=36104&city=Montgomery%2C%20AL", shownPage());
        Router.getInstance().getCurrentFragment().getView().findViewById(R.id.ivBuyTickets).performClick();
        settle();
        // The tickets button leads to FeaturedCouponsFragment_.
        assertTrue(Router.getInstance().getCurrentFragment() instanceof FeaturedCouponsFragment_);
    }

    // With no stored place, the showtimes open with an empty zip and city.
    @Test
    public void showtimesWithNoStoredPlace() throws Exception {
        openMain(true);
        // The place is cleared only after the main screen has opened, so the change affects the
        // showtimes link and nothing before it.
        session.setUserLocation(null, false);
        click("Movie Showtimes");
        assertEquals("https://m.movies.example/includes/geo?zip=&city=", shownPage());
    }
}

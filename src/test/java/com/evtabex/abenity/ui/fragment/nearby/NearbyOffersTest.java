/*
 * Opens Nearby under three session locations. With the default location, offers must appear
 * nearest first. With no location, the default offers still load. With a far location parsed from
 * JSON, the empty result must raise an alert titled No Nearby Offers. Each location change is made
 * after the main screen opens, and settle runs before the click.
 */
package com.evtabex.abenity.ui.fragment.nearby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bluelinelabs.logansquare.LoganSquare;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Nearby: the offers around the member's location, nearest first; without a location the member's
 * default offers; none found, its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyOffersTest extends ScreenTestBase {

    @Test
    public void nearestFirst() throws Exception {
        openMain(true);
        click("Nearby");
        waitForText("Pinebrook Inn");
        assertEquals("Nearby", title());
        assertOrder("Riverfront Coffee", "Magnolia Grill", "Southern Threads", "Starlight Cinemas", "Pinebrook Inn");
    }

    @Test
    public void withoutALocationTheDefaultOffers() throws Exception {
        openMain(true);
        session.setUserLocation(null);
        settle();
        click("Nearby");
        waitForText("Magnolia Grill");
    }

    @Test
    public void noneFoundShowsItsDialog() throws Exception {
        openMain(true);
        session.setUserLocation(LoganSquare.parse("{\"latitude\":45.5,\"longitude\":-73.6,\"country\":\"CA\"}", UserLocation.class));
        settle();
        click("Nearby");
        // Polled because getLatestAlertDialog stays null until some alert is created, and the
        // dialog must also be showing, not only built.
        waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("No Nearby Offers", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}

/*
 * Picks each drawer entry by its label, waits for a known text, and then checks the list title or
 * the order of the listed names. The expected orders follow the server's sorting. Popular is
 * ranked by each offer's popularity count plus its redemptions, highest first, and New is sorted
 * by the offer's date string, newest first. Movie Tickets is reached from the tickets button on
 * the showtimes page.
 */
package com.evtabex.abenity.ui.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The drawer's offer lists: Popular, New (newest first), Favorites and, from the showtimes, Movie Tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferListsTest extends ScreenTestBase {

    @Test
    public void popular() throws Exception {
        openMain(true);
        click("Popular");
        waitForText("Free pastry with any coffee");
        assertEquals("Popular", title());
        // Expected names, highest count first.
        assertOrder("Riverfront Coffee", "Magnolia Grill", "Pinebrook Inn");
    }

    @Test
    public void newestFirst() throws Exception {
        openMain(true);
        click("New");
        // The test waits for the last of the six expected names before checking their order.
        waitForText("Cotton State Rentals");
        assertOrder("Harvest Farm & Garden", "Riverfront Coffee", "Southern Threads", "Magnolia Grill", "Pinebrook Inn", "Cotton State Rentals");
    }

    @Test
    public void favoritesUnderTheirRow() throws Exception {
        openMain(true);
        click("Favorites");
        waitForText("Free pastry with any coffee");
        assertEquals("Favorites", title());
        // An offer that is not among the member's favourites must not be listed.
        assertFalse(screenTexts().contains("20% off dinner"));
    }

    @Test
    public void movieTicketsFromTheShowtimes() throws Exception {
        openMain(true);
        click("Movie Showtimes");
        // The tickets button exists only once the showtimes page is up, so the test waits until it
        // is found and shown before clicking it.
        waitFor("tickets button", () -> activity.findViewById(R.id.ivBuyTickets) != null && activity.findViewById(R.id.ivBuyTickets).isShown());
        activity.findViewById(R.id.ivBuyTickets).performClick();
        waitForText("Movie tickets from $8.50");
        // The list that the tickets button opens is titled Movie Tickets.
        assertEquals("Movie Tickets", title());
    }
}

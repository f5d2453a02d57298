package com.evtabex.abenity.ui.fragment.home;

import static org.junit.Assert.assertEquals;

import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home: the site's advertisements; one opens the offer or the vendor its link names.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ScreenTestBase {

    @Test
    public void anAdvertisementOpensItsOfferOrVendor() throws Exception {
        openMain(true);
        waitForText("Up to 30% off car rentals");
        assertEquals("Member Perks", title());
        // An advertisement's text is the offer's title and its vendor.
        click("Free pastry with any coffee at Riverfront Coffee");
        waitForText("Free pastry with any coffee");
        assertEquals("Offer", title());
        // The drawer, open from the start, closes first; the next back leaves the offer.
        back();
        back();
        waitForText("Harvest Farm & Garden: savings on feed, seed and tools");
        // This advertisement's link names a vendor, so it opens that vendor's offers.
        click("Harvest Farm & Garden: savings on feed, seed and tools");
        waitForText("$10 off $50 of farm supplies");
    }
}

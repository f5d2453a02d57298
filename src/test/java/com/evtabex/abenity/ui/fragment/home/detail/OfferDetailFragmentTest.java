/*
 * Starts the main activity with a view intent that carries a custom-scheme link, then checks what
 * the screen lands on. An offer link lists that one offer, a vendor link lists only that vendor's
 * offers, and tapping an entry routes to the offer detail. The before-step installs phone apps and
 * opens main once. follow then replaces the shared activity field with a new activity built from
 * the link, so every later helper acts on it.
 */
package com.evtabex.abenity.ui.fragment.home.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.activity.main.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A link to an offer or a vendor opens the main screen on that offer, or on that vendor's offers.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailFragmentTest extends ScreenTestBase {

    @Before
    public void openMainWithPhoneApps() throws Exception {
        installPhoneApps();
        openMain(false);
    }

    private void follow(String link) throws InterruptedException {
        // Robolectric's setup runs create, start and resume, so the link in the intent reaches the
        // activity before settle waits for the screen.
        activity = Robolectric.buildActivity(MainActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        settle();
    }

    @Test
    public void anOfferLinkShowsThatOffer() throws Exception {
        follow("perks://offer/5002");
        click("Free pastry with any coffee");
        assertTrue(Router.getInstance().getCurrentFragment() instanceof OfferDetailFragment);
        assertNotNull(find("A free pastry with the purchase of any coffee drink."));
        // The absence of the dinner offer shows that the link narrowed the list rather than
        // showing every offer.
        assertNull(find("20% off dinner"));
    }

    @Test
    public void aVendorLinkShowsItsOffers() throws Exception {
        follow("perks://vendor/Harvest");
        click("$10 off $50 of farm supplies");
        assertTrue(Router.getInstance().getCurrentFragment() instanceof OfferDetailFragment);
        assertNull(find("Free pastry with any coffee"));
    }
}

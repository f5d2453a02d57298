package com.evtabex.abenity.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.Popular;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The offer lists and single offers, for a member whose stored location is Montgomery, AL.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferCallsTest extends StandInCallsBase {

    @Before
    public void signInJane() throws Exception {
        signIn("jane@example.org", "Sunflower2026");
    }

    /**
     * Throws IndexOutOfBoundsException if the coupon has no offers.
     */
    private static Offer offer(Coupon coupon) {
        return coupon.getOffers().get(0);
    }

    @Test
    public void categoriesAndTheOffersOfOne() throws Exception {
        ArrayList<Category> categories = ok(api::loadCategories);
        assertEquals("Dining", categories.get(0).getMainCat());
        // The first category is expected to have two child categories.
        assertEquals(2, categories.get(0).getChildren().size());

        // Loads the offers of the first category by its id.
        ArrayList<Coupon> dining = ok(c -> api.loadCouponsByCategoryId(categories.get(0).getCategoryId(), c));
        assertEquals(2, dining.size());
        // Child category ids here are the parent's digit followed by one more digit, so integer
        // division by ten gives the parent; for example 12 / 10 = 1.
        for (Coupon coupon : dining) assertEquals(1, offer(coupon).getCategoryId() / 10);
    }

    @Test
    public void searchKeepsOffersMatchingEveryWord() throws Exception {
        ArrayList<Coupon> found = ok(c -> api.searchCoupons("coffee", c));
        assertEquals(1, found.size());
        assertEquals("Riverfront Coffee", found.get(0).getVendor().getName());
        // A two-word query must match on both words; only the first result is checked.
        ArrayList<Coupon> boots = ok(c -> api.searchCoupons("winter boots", c));
        assertEquals("Southern Threads", boots.get(0).getVendor().getName());
    }

    @Test
    public void nearbySortsByDistanceFromThePoint() throws Exception {
        ArrayList<Coupon> nearby = ok(c -> api.loadNearbyCoupons(34.73, -86.58, "US", c));
        assertEquals("Pinebrook Inn", nearby.get(0).getVendor().getName());
        // Checks each adjacent pair, so any step to a smaller distance fails; equal distances are
        // allowed.
        for (int i = 1; i < nearby.size(); i++)
            assertTrue(nearby.get(i - 1).getDistance() <= nearby.get(i).getDistance());
    }

    @Test
    public void popularByCountAndNewestFirstWithinTheLimit() throws Exception {
        ArrayList<Popular> popular = ok(api::loadPopularCoupons);
        // Counts must not increase along the list, so ties are allowed.
        for (int i = 1; i < popular.size(); i++) assertTrue(popular.get(i - 1).getCount() >= popular.get(i).getCount());

        // The limit of two must cut the list to exactly two, newest first.
        ArrayList<Coupon> newest = ok(c -> api.loadNewCoupons(2, c));
        assertEquals(2, newest.size());
        assertEquals("$10 off $50 of farm supplies", offer(newest.get(0)).getOfferTitle());
        // Date.after is strict, so two offers with the same date would fail this.
        assertTrue(offer(newest.get(0)).getDate().after(offer(newest.get(1)).getDate()));
    }

    @Test
    public void oneOfferByIdOrByProviderKeepsItsNearestLocation() throws Exception {
        Coupon inn = ok(c -> api.loadCouponById("5003", c));
        // Only one location is kept on the offer, the nearest one according to the test name.
        assertEquals(1, offer(inn).getLocations().size());
        assertEquals("Pinebrook Inn Gulf Coast", offer(inn).getLocations().get(0).getName());

        // Loads by provider id and location id instead of by offer id, and the location asked for
        // comes back first.
        Coupon grill = ok(c -> api.loadCouponByOfferAndLocation(101, 7001, c));
        assertEquals("20% off dinner", offer(grill).getOfferTitle());
        assertEquals("Magnolia Grill Downtown", offer(grill).getLocations().get(0).getName());
    }

    @Test
    public void vendorOffersByName() throws Exception {
        // The keyword matches the vendor name, and exactly one vendor's offers come back.
        ArrayList<Coupon> offers = ok(c -> api.loadCouponsByKeyword("Harvest", c));
        assertEquals(1, offers.size());
        assertEquals(105, offers.get(0).getVendor().getId());
    }
}

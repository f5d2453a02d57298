package com.evtabex.abenity.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.RedeemResult;
import com.evtabex.abenity.models.SupportResult;
import com.evtabex.abenity.models.Token;
import com.evtabex.abenity.models.UserLocation;
import com.evtabex.abenity.network.callbacks.ApiCallback;
import com.evtabex.abenity.session.AppSessionPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A signed-in member's own calls: favourites, location, web token, terms, redemption and support.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCallsTest extends StandInCallsBase {
    /**
     * Kept so the web-token test can check that loadToken returns a different token from the one
     * sign-in gave.
     */
    private Token token;

    @Before
    public void signInSam() throws Exception {
        token = signIn("sam@example.org", "Orchard2027");
    }

    // setFavorite reports nothing, so the favourites are read until they show the change.
    private boolean favourite(long offerId, boolean expected) throws Exception {
        // Polls up to 50 times with a 20 ms pause, about one second, reloading the favourites each
        // round.
        for (int i = 0; i < 50; i++) {
            boolean found = false;
            // Set when any coupon's first offer has the wanted id and is marked favourite.
            for (Coupon coupon : ok(api::loadFavoriteCoupons))
                found |= coupon.getOffers().get(0).getOfferId() == offerId && coupon.getOffers().get(0).getFavoriteStatus();
            // Returns as soon as the list shows the expected state.
            if (found == expected) return found;
            Thread.sleep(20);
        }
        // On timeout it returns the opposite of expected, so the caller's assertTrue or
        // assertFalse fails in both directions.
        return !expected;
    }

    @Test
    public void favouritesAddedAndRemoved() throws Exception {
        api.setFavorite(5003, true);
        assertTrue(favourite(5003, true));
        api.setFavorite(5003, false);
        assertFalse(favourite(5003, false));
    }

    @Test
    public void locationStoredAndReadBack() throws Exception {
        // The current location is stored in the session first, so a location is already held when
        // updateLocation runs.
        AppSessionPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserLocation(ok(api::loadUserLocation));
        UserLocation moved = ok(c -> api.updateLocation(30.69f, -88.04f, c));
        assertEquals("Mobile, AL", moved.getName());
        // Reading the location back checks that the update was stored, not just echoed in the
        // answer.
        assertEquals(30.69f, ok(api::loadUserLocation).getLatitude(), 0.001f);
    }

    @Test
    public void webTokenIsANewTokenForTheSite() throws Exception {
        Token web = ok(api::loadToken);
        assertEquals("portal.example", web.getDomain());
        assertNotEquals(token.getToken(), web.getToken());
    }

    @Test
    public void acceptingTermsIsStored() throws Exception {
        // The terms answer is plain text; loadUser then confirms the acceptance is kept on the
        // user.
        assertTrue(ok(api::acceptTerms).contains("Terms accepted"));
        assertTrue(ok(api::loadUser).isTermsAccepted());
    }

    @Test
    public void redemptionIsRecordedUpToTheOffersLimit() throws Exception {
        RedeemResult redeemed = ok(c -> api.redeemCoupon(105, 7005, "location_id=6", c));
        assertNotNull(redeemed);
        Coupon coupon = ok(c -> api.loadCouponById("5005", c));
        // After one redemption the offer's first redemption entry reports nothing remaining.
        assertFalse(coupon.getOffers().get(0).getRedemptions().get(0).getRemaining());
        // The same redemption sent a second time is refused with 409, because the offer's limit
        // has been reached.
        assertEquals(409, status(error((ApiCallback<RedeemResult> c) -> api.redeemCoupon(105, 7005, "location_id=6", c))));
    }

    @Test
    public void supportMessageIsSent() throws Exception {
        SupportResult sent = ok(c -> api.submitSupportRequest("Sam Ortiz", "sam@example.org", "Coupon question", "5005", c));
        assertNotNull(sent);
    }
}

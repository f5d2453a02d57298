package com.evtabex.abenity.ui.fragment.redemption2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.coupon.OfferScreenBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Mobile redemption of an offer from its detail tab: its locations, one location's cashier view,
 * and redemptions up to the offer's limit.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileRedemptionTest extends OfferScreenBase {

    private String redeem() throws InterruptedException {
        tap("Redeem");
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void redeemsAtAChosenLocationUntilTheLimit() throws Exception {
        open(Screen.POPULAR);
        tap("20% off dinner");
        tap("Mobile Redemption");
        assertTrue(Router.getInstance().getCurrentFragment() instanceof MobileRedemptionListView);
        View location = activity.findViewById(R.id.tvLocation);
        assertTrue(location.toString(), ((TextView) location).getText().toString().startsWith("Magnolia Grill Downtown\n120 Commerce St"));
        tap(((TextView) location).getText().toString());

        assertTrue(Router.getInstance().getCurrentFragment() instanceof MobileRedemptionDetailView);
        assertNotNull(text("Show this screen to redeem your Magnolia Grill offer from Perks Mobile."));
        assertNotNull(text("20% off dinner"));
        assertNotNull(text("Coupon code: GRILL20"));
        assertNotNull(text("120 Commerce St, Montgomery, AL, 36104, US"));
        assertNotNull(text("2 redemptions per month"));

        // The offer allows two: the third is refused.
        assertEquals("Redeemed!", redeem());
        assertEquals("Redeemed!", redeem());
        assertEquals("Error Redeeming", redeem());
    }
}

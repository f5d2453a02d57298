/*
 * Follows an offer from the popular list into mobile redemption. The path goes through its
 * location list, then one location's cashier view with offer, code, address and limit, then
 * repeated redemptions. redeem clicks the button and returns the latest alert's title, so each
 * call reads the dialog its own click produced. A separate test checks that the redemption adapter
 * reports every inserted item to its observers.
 */
package com.evtabex.abenity.ui.fragment.redemption2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.fragment.redemption.RedemptionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Mobile redemption of an offer from its detail tab: its locations, one location's cashier view,
 * and redemptions up to the offer's limit.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileRedemptionTest extends ScreenTestBase {

    private String redeem() throws InterruptedException {
        click("Redeem");
        // String.valueOf turns a missing title into the text null instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void redeemsAtAChosenLocationUntilTheLimit() throws Exception {
        installPhoneApps();
        openMain(false);
        open(Screen.POPULAR);
        click("20% off dinner");
        click("Mobile Redemption");
        assertTrue(Router.getInstance().getCurrentFragment() instanceof MobileRedemptionListView);
        View location = activity.findViewById(R.id.tvLocation);
        assertTrue(location.toString(), ((TextView) location).getText().toString().startsWith("Magnolia Grill Downtown\n120 Commerce St"));
        // The location row is clicked by its own full text, which holds the name and the address
        // on separate lines.
        click(((TextView) location).getText().toString());

        assertTrue(Router.getInstance().getCurrentFragment() instanceof MobileRedemptionDetailView);
        assertNotNull(find("Show this screen to redeem your Magnolia Grill offer from Perks Mobile."));
        assertNotNull(find("20% off dinner"));
        assertNotNull(find("Coupon code: GRILL20"));
        assertNotNull(find("120 Commerce St, Montgomery, AL, 36104, US"));
        assertNotNull(find("2 redemptions per month"));

        // The offer allows two: the third is refused.
        assertEquals("Redeemed!", redeem());
        assertEquals("Redeemed!", redeem());
        // The third attempt must bring the error title once the two allowed redemptions are used
        // up.
        assertEquals("Error Redeeming", redeem());
    }

    // The list is told of every location added, so its count stays that of the adapter.
    @Test
    public void addedLocationsAreAllAnnounced() {
        // Built with nulls because only addItems and its change notifications are exercised.
        RedemptionAdapter adapter = new RedemptionAdapter(null, null, null);
        // A one-slot array lets the anonymous observer add to a count that the test reads
        // afterwards.
        int[] inserted = new int[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        adapter.addItems(List.of("Downtown", "Homewood"));
        // Two added locations must be reported as two inserted items. A missing notify would leave
        // the count at zero and the list out of step with the adapter.
        assertEquals(2, inserted[0]);
    }
}

/*
 * Checks the drawer rows that act in place instead of opening a screen. A local helper lays out
 * the drawer's list and clicks the first row whose text matches. Send Invite is reached after My
 * Account expands its rows. It must start a system chooser whose title carries the site's
 * invitation, markup included.
 */
package com.evtabex.abenity.ui.fragment.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.abenity.farmersfederationalabama.R;

import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The account rows without a screen of their own: Send Invite and Order History.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRowsTest extends ScreenTestBase {

    // Clicks the drawer row showing that text, with every row laid out.
    private void clickRow(String text) throws Exception {
        RecyclerView menu = activity.findViewById(R.id.rwNavigationList);
        // Measuring and laying out at a fixed 600 by 5000 makes the list bind rows over that whole
        // area as children, so getChildAt can reach rows below the usual visible height.
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 5000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches case-insensitively on contained text, so the first
            // laid-out row that holds the text wins.
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                View clicked = found.get(0);
                while (!clicked.isClickable()) clicked = (View) clicked.getParent();
                clicked.performClick();
                settle();
                return;
            }
        }
        // Reached only when no laid-out row contains the text.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void sendInviteSharesTheSitesInvitation() throws Exception {
        openMain(false);
        clickRow("My Account");
        clickRow("Send Invite");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.getStringExtra(Intent.EXTRA_TITLE);
        assertTrue(text, text.contains("Join the <b>Farmers Federation of Alabama</b> Perks Program") && text.contains("<b>portal.example</b>"));
    }
}

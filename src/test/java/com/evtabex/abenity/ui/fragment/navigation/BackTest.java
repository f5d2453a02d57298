/*
 * Checks back handling step by step. The main screen opens with the drawer open, and the first
 * back closes it while the home title stays. From an offer, the drawer is reopened and back again
 * only closes it. One more back then returns to home.
 */
package com.evtabex.abenity.ui.fragment.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Back: an open drawer closes first and the screen stays; then back pops the screen stack.
 */
@RunWith(RobolectricTestRunner.class)
public class BackTest extends ScreenTestBase {

    @Test
    public void backClosesTheDrawerThenPopsTheScreen() throws Exception {
        openMain(true);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        back();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Member Perks", title());
        click("Free pastry with any coffee at Riverfront Coffee");
        waitForText("Free pastry with any coffee");
        // Opened without animation, so the drawer counts as fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        back();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Offer", title());
        back();
        waitForText("Harvest Farm & Garden: savings on feed, seed and tools");
        assertEquals("Member Perks", title());
    }
}

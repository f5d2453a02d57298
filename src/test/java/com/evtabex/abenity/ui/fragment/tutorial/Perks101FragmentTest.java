/*
 * Shows the Perks 101 tutorial through Router.replace and checks that its pager holds four pages.
 * It then presses the left button and expects page index 1, and presses the right button and
 * expects the home screen.
 */
package com.evtabex.abenity.ui.fragment.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.abenity.farmersfederationalabama.R;
import com.evtabex.abenity.navigation.Router;
import com.evtabex.abenity.navigation.Screen;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.fragment.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Perks 101: the left button turns the page, the right one ends the tutorial on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Perks101FragmentTest extends ScreenTestBase {

    @Test
    public void pagesTurnAndSkipGoesHome() throws Exception {
        openMain(false);
        Router.getInstance().replace(Screen.PERKS_101, true, false);
        settle();
        ViewPager pager = activity.findViewById(R.id.vpTutorial);
        assertEquals(4, pager.getAdapter().getCount());
        // The button is looked up inside flMainContainer rather than across the whole activity.
        activity.findViewById(R.id.flMainContainer).findViewById(R.id.tvPerksLeftButton).performClick();
        settle();
        // One press of the left button must leave the pager on page index 1.
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.flMainContainer).findViewById(R.id.tvPerksRightButton).performClick();
        settle();
        // After the right button, the Router's current fragment must be a HomeFragment.
        assertTrue(Router.getInstance().getCurrentFragment() instanceof HomeFragment);
    }
}

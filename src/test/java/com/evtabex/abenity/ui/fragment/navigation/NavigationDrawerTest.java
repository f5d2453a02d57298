/*
 * Reads the drawer's texts under two settings. With the session's initial settings, Vacation
 * Planner is listed and Holiday Offers is not. The second settings object, parsed from JSON, turns
 * every perk off except wellness, and the drawer must drop the MORE PERKS header and Movie
 * Showtimes while keeping Wellness. The first test also expands Categories and opens Dining,
 * expecting a CategoryFragment in the activity's content container, titled by the category.
 */
package com.evtabex.abenity.ui.fragment.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;
import com.evtabex.abenity.models.Settings;
import com.evtabex.abenity.ui.ScreenTestBase;
import com.evtabex.abenity.ui.fragment.category2.CategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The drawer: its rows as the site's settings allow; Categories expands to the session's categories,
 * and a category opens its offers under its name.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest extends ScreenTestBase {

    @Test
    public void categoriesExpandAndACategoryOpensItsOffers() throws Exception {
        openMain(true);
        List<String> rows = texts(activity.getNavigationFragment().getView());
        assertTrue(rows.contains("Vacation Planner"));
        assertFalse(rows.contains("Holiday Offers"));
        click("Categories");
        // Category rows carry a bullet prefix, written here as a Unicode escape, and the click
        // below uses the same text.
        assertTrue(texts(activity.getNavigationFragment().getView()).contains("\u2022 Travel"));
        click("\u2022 Dining");
        waitForText("20% off dinner");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(activity.getLayoutId()) instanceof CategoryFragment);
        assertEquals("Dining", title());
        // Confirms that the home advertisement is no longer among the texts on screen once the
        // category screen shows.
        assertFalse(screenTexts().contains("Up to 30% off car rentals"));
    }

    @Test
    public void settingsWithoutMorePerksDropTheGroup() throws Exception {
        openMain(true);
        session.setSettings(LoganSquare.parse("{\"movie_showtime_enabled\":false,\"vacation_planner_enabled\":false,"
                + "\"monthly_giveaways_enabled\":false,\"holidays_deals_enabled\":false,\"wellness_program_enabled\":true}", Settings.class));
        // settle lets the drawer react to the replaced settings before its texts are read.
        settle();
        List<String> rows = texts(activity.getNavigationFragment().getView());
        assertFalse(rows.contains("MORE PERKS"));
        assertFalse(rows.contains("Movie Showtimes"));
        assertTrue(rows.contains("Wellness"));
    }
}

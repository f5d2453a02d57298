/*
 * Moves one offer list's filter row through three states and checks the order of offers after
 * each. The default is distance order; next comes Dining only, sorted alphabetically; last comes a
 * filter that matches nothing. Each change is made on the Filters screen and applied by going
 * back. The test then waits for the row's new label before it checks the list.
 */
package com.evtabex.abenity.ui.fragment.filter;

import static org.junit.Assert.assertEquals;

import com.evtabex.abenity.ui.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Filter and sort from an offer list's filter row: the list follows the choice, and Show All resets
 * a filter that leaves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest extends ScreenTestBase {

    @Test
    public void sortFilterAndShowAll() throws Exception {
        openMain(true);
        click("Nearby");
        waitForText("Filter: Show All, Sort By Distance");
        assertOrder("Riverfront Coffee", "Magnolia Grill", "Pinebrook Inn");
        click("Filter: Show All, Sort By Distance");
        waitForText("Alphabetically");
        assertEquals("Filters", title());
        click("Alphabetically");
        click("Dining");
        back();
        waitForText("Filter: Dining, Sort Alphabetically");
        assertOrder("Magnolia Grill", "Riverfront Coffee");
        click("Filter: Dining, Sort Alphabetically");
        waitForText("Online Offers");
        // Online Offers is a choice that leaves no offers here, which is why Show All Offers
        // appears after going back.
        click("Online Offers");
        back();
        waitForText("Show All Offers");
        click("Show All Offers");
        // Show All clears the filter but keeps the alphabetical sort chosen earlier.
        waitForText("Filter: Show All, Sort Alphabetically");
        assertOrder("Harvest Farm & Garden", "Magnolia Grill", "Pinebrook Inn");
    }
}

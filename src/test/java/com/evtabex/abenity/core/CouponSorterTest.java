/*
 * Checks CouponSorter.filterAndSort on three one-offer coupon rows built from JSON with
 * LoganSquare, and compares the vendor names it returns in order. The sorted helper builds the
 * same three rows on every call, so each assertion starts from the same input. The parent-category
 * cases read a category tree stored in AppSessionPreferences, so the test stores that tree before
 * those assertions, using the Robolectric application as context.
 */
package com.evtabex.abenity.core;

import static org.junit.Assert.assertEquals;

import com.bluelinelabs.logansquare.LoganSquare;
import com.evtabex.abenity.models.Category;
import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.OfferCategory;
import com.evtabex.abenity.models.OfferType;
import com.evtabex.abenity.models.SortOrder;
import com.evtabex.abenity.session.AppSessionPreferences;
import com.evtabex.abenity.ui.item.CouponViewModel;
import com.evtabex.abenity.ui.item.OfferViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders and filters of the offer lists.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponSorterTest {

    // A coupon row: vendor name, shortest distance (null for none), start date, category, mobile.
    private static CouponViewModel row(String vendor, String distance, String start, int category, boolean mobile) throws Exception {
        // When distance is null the meta object stays empty, so that coupon has no shortest
        // distance at all. Every row gets vendor id 1 and offer id 1, so rows differ only in name,
        // distance, start date, category and mobile flag. The vendor text goes into the JSON
        // unescaped, so it must hold no quote or backslash.
        Coupon coupon = LoganSquare.parse("{\"vendor\":{\"id\":1,\"name\":\"" + vendor + "\"},\"meta\":{"
                + (distance == null ? "" : "\"shortest_distance\":\"" + distance + "\"") + "},\"offers\":[{\"offer_id\":1,\"start_date\":\""
                + start + "\",\"category_id\":" + category + ",\"mobile_coupon\":" + (mobile ? 1 : 0) + ",\"locations\":[]}]}", Coupon.class);
        CouponViewModel row = new CouponViewModel(coupon);
        ArrayList<OfferViewModel> offers = new ArrayList<>();
        // The row's offer list is filled by hand from the coupon's single offer; these offer view
        // models are what the filters below are checked against.
        offers.add(new OfferViewModel(coupon, coupon.getOffers().get(0)));
        row.setOffers(offers);
        return row;
    }

    private static List<String> sorted(OfferCategory filter, SortOrder order) throws Exception {
        ArrayList<CouponViewModel> rows = new ArrayList<>();
        // Input order is deliberately unsorted: Cafe is 2.5 away, has the middle start date,
        // category 12 and is mobile; Atlas has no distance, the latest date and category 21;
        // Bistro is 0.8 away, has the earliest date and category 11.
        rows.add(row("Cafe", "2.5", "2026-11-01", 12, true));
        rows.add(row("Atlas", null, "2026-12-01", 21, false));
        rows.add(row("Bistro", "0.8", "2026-10-01", 11, false));
        List<String> names = new ArrayList<>();
        for (CouponViewModel row : CouponSorter.filterAndSort(rows, filter, order)) names.add(row.getVendor().getName());
        return names;
    }

    @Test
    public void distanceNearestFirstAndUnknownLast() throws Exception {
        // 0.8 comes before 2.5, and the row with no distance goes last rather than first; a null
        // order gives the same list as DISTANCE here.
        assertEquals(List.of("Bistro", "Cafe", "Atlas"), sorted(null, SortOrder.DISTANCE));
        assertEquals(List.of("Bistro", "Cafe", "Atlas"), sorted(null, null));
    }

    @Test
    public void alphabeticallyByVendorAndDateNewestFirst() throws Exception {
        assertEquals(List.of("Atlas", "Bistro", "Cafe"), sorted(null, SortOrder.ALPHABETICALLY));
        // NEW_DATE puts the latest start date first: Atlas, then Cafe, then Bistro, which is
        // neither the input order nor the alphabetical one.
        assertEquals(List.of("Atlas", "Cafe", "Bistro"), sorted(null, SortOrder.NEW_DATE));
    }

    @Test
    public void filterKeepsMatchingOffersOnly() throws Exception {
        // Only Cafe's offer has mobile_coupon 1, so the mobile filter leaves one row; SHOW_ALL
        // keeps all three, still in distance order.
        assertEquals(List.of("Cafe"), sorted(new OfferCategory(OfferType.MOBILE_OFFER), SortOrder.DISTANCE));
        assertEquals(List.of("Bistro", "Cafe", "Atlas"), sorted(new OfferCategory(OfferType.SHOW_ALL), SortOrder.DISTANCE));
        // A parent category holds its children's offers; one with no offer in the list leaves nothing.
        List<Category> categories = LoganSquare.parseList("[{\"category_id\":1,\"children\":[{\"category_id\":11,\"parent_id\":1},"
                + "{\"category_id\":12,\"parent_id\":1}]},{\"category_id\":2,\"children\":[{\"category_id\":21,\"parent_id\":2}]},"
                + "{\"category_id\":3,\"children\":[]}]", Category.class);
        // The tree gives parent 1 the children 11 and 12, parent 2 the child 21, and parent 3 no
        // children.
        AppSessionPreferences.getInstance(RuntimeEnvironment.getApplication()).setCategories(categories, false);
        // Bistro (11) and Cafe (12) fall under parent 1, Atlas (21) belongs to parent 2 and is
        // dropped, and the two kept rows stay in distance order.
        assertEquals(List.of("Bistro", "Cafe"), sorted(new OfferCategory(OfferType.PARENT_CATEGORY, 1, "Dining"), SortOrder.DISTANCE));
        assertEquals(List.of(), sorted(new OfferCategory(OfferType.PARENT_CATEGORY, 3, "Shopping"), SortOrder.DISTANCE));
    }
}

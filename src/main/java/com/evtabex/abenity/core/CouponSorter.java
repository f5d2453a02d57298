/*
 * Narrows groups of coupon offers to those matching a category filter, then orders the surviving
 * groups by a chosen sort order. Each group's offers are tested one by one with matchesFilter;
 * groups left with no matching offer are dropped and the rest have their offer list replaced.
 * Sorting reorders that filtered list in place and compares groups through their coupons, by
 * vendor name, newest first offer, or distance.
 */
package com.evtabex.abenity.core;

import android.text.TextUtils;
import android.util.Pair;

import com.evtabex.abenity.models.Coupon;
import com.evtabex.abenity.models.Offer;
import com.evtabex.abenity.models.OfferCategory;
import com.evtabex.abenity.models.OfferType;
import com.evtabex.abenity.models.SortOrder;
import com.evtabex.abenity.ui.item.CouponViewModel;
import com.evtabex.abenity.ui.item.OfferViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CouponSorter {

    public static ArrayList<CouponViewModel> filterAndSort(ArrayList<CouponViewModel> values, OfferCategory filter, SortOrder order) {
        ArrayList<CouponViewModel> filteredGroups = filterGroups(values, filter);
        return sortGroups(filteredGroups, order);
    }

    /**
     * The input groups are mutated: each kept group gets its filtered offers, so the caller's
     * objects lose the offers that did not match.
     */
    private static ArrayList<CouponViewModel> filterGroups(ArrayList<CouponViewModel> values, OfferCategory filter) {
        ArrayList<CouponViewModel> items = new ArrayList<>();
        for (CouponViewModel group : values) {

            ArrayList<OfferViewModel> originalList = group.getOffers();
            ArrayList<OfferViewModel> filteredList = new ArrayList<>();
            for(OfferViewModel item : originalList) {
                Pair<Coupon, Offer> itemValue =  item.getValue();
                Offer offer = itemValue.second;
                if (matchesFilter(filter, offer)) {
                    filteredList.add(item);
                }
            }

            if (filteredList.size() > 0) {
                group.setOffers(filteredList);
                items.add(group);
            }
        }

        return items;
    }

    private static ArrayList<CouponViewModel> sortGroups(ArrayList<CouponViewModel> values, SortOrder order) {
        // A null order falls back to distance sorting.
        final SortOrder sortOrder = order == null ? SortOrder.DISTANCE : order;
        Collections.sort(values, new Comparator<CouponViewModel>() {
            @Override
            public int compare(CouponViewModel row1, CouponViewModel row2) {
                return compareGroups(row1, row2);
            }

            public int compareGroups(CouponViewModel group1, CouponViewModel group2) {
                Coupon value1 = group1.getValue();
                Coupon value2 = group2.getValue();
                return compareCoupons(sortOrder, value1, value2);
            }
        });
        return values;
    }

    /**
     * A null filter matches every offer; otherwise the filter's type picks the test, and a filter
     * whose type is null makes the switch throw.
     */
    private static boolean matchesFilter(OfferCategory filter, Offer offer) {

        boolean valid = true;
        if (filter == null) {
            valid = true;
        } else {

            OfferType offerType = filter.getType();
            String redemption = offer.getRedemptionUrl();
            switch (offerType) {
                // Web offers need a non-empty redemption string that holds neither "/store/" nor
                // the filter's display name.
                case WEB_OFFERS:
                    if (TextUtils.isEmpty(redemption)) {
                        valid = false;
                    } else {
                        if (redemption.contains("/store/")) {
                            valid = false;
                        } else {
                            if (redemption.contains(filter.getDisplayName())) {
                                valid = false;
                            }
                        }
                    }
                    break;
                // The opposite test: the redemption string must hold both "/store/" and the
                // display name, so "x/store/y" with display name "y" passes here and fails for
                // WEB_OFFERS.
                case ABENITY_OFFERS:
                    if (TextUtils.isEmpty(redemption)) {
                        valid = false;
                    }else {
                        if (!redemption.contains("/store/")) {
                            valid = false;
                        }else {
                            if (!redemption.contains(filter.getDisplayName())){
                                valid = false;
                            }
                        }
                    }
                    break;

                case MOBILE_OFFER:
                    valid = offer.getMobileCoupon();
                    break;
                case DEALS_OFFER:
                    valid = offer.getDeal();
                    break;
                case PARENT_CATEGORY:
                    // A resolved id of -1 is read as not yet resolved, so resolveCategoryId runs
                    // before the id is read again.
                    boolean itemHasParent = offer.getResolvedCategoryId() != -1;
                    if (!itemHasParent) {
                        // Resolve the parent category before comparing
                        offer.resolveCategoryId();
                    }
                    valid = offer.getResolvedCategoryId() == filter.getCategoryId();
                    break;
                case CHILD_CATEGORY:
                    // Child categories compare the offer's own category id, not the resolved one.
                    valid = offer.getCategoryId() == filter.getCategoryId();
                    break;
            }

        }

        return valid;
    }

    private static int compareCoupons(SortOrder sortOrder, Coupon value1, Coupon value2) {
        switch (sortOrder) {
            case ALPHABETICALLY:

                // String.compareTo is case-sensitive, so "Zed" sorts before "apple".
                return value1.getVendor().getName().compareTo(value2.getVendor().getName());

            case NEW_DATE:

                // Uses the first offer of each coupon, not the filtered view-model list; a coupon
                // with no offers throws here.
                Offer offer1 = value1.getOffers().get(0);
                Offer offer2 = value2.getOffers().get(0);
                // The arguments are swapped so later start dates come first.
                return offer2.getStartDate().compareTo(offer1.getStartDate());

            case DISTANCE:
            default:
                Float distance1 = value1.getDistance();
                Float distance2 = value2.getDistance();

                // Null or zero distances count as Float.MAX_VALUE and sort last: distances 2.5,
                // null and 1.0 order as 1.0, 2.5, null.
                float number1 = isUnset(distance1) ? Float.MAX_VALUE : distance1.floatValue();
                float number2 = isUnset(distance2) ? Float.MAX_VALUE : distance2.floatValue();

                int compare = Float.compare(number1, number2);
                // For two unset coupons with sort orders 3 and 1, the one with 1 comes first.
                if (compare == 0) {
                    // Break ties by the coupons' sort order
                    compare = value1.getSortOrder() - value2.getSortOrder();
                }
                return compare;
        }
    }

    private static boolean isUnset(Float distance) {
        return distance == null || distance.floatValue() == 0f;
    }
}

/*
 * Maps each kind of list row to the view that shows it. Every constant overrides createView to
 * build its view through that view's static create method; for the Inflated views shown here,
 * create returns a view already inflated with its children found. The models carry these
 * constants. An OfferViewModel starts at OFFER_CLOSED, which yields an OfferClosedViewInflated,
 * and its default detail type OFFER_DETAIL yields the OfferDetailViewInflated panel.
 */
package com.evtabex.abenity.ui.item;

import android.content.Context;

import com.evtabex.abenity.ui.coupon.BaseItemView;
import com.evtabex.abenity.ui.coupon.FavoritesViewInflated;
import com.evtabex.abenity.ui.coupon.FilterViewInflated;
import com.evtabex.abenity.ui.coupon.OfferClosedViewInflated;
import com.evtabex.abenity.ui.coupon.OfferDetailViewInflated;
import com.evtabex.abenity.ui.coupon.OfferLocationsViewInflated;
import com.evtabex.abenity.ui.coupon.OfferOpenedViewInflated;
import com.evtabex.abenity.ui.coupon.OfferSearchTitleViewInflated;
import com.evtabex.abenity.ui.coupon.OfferShareViewInflated;
import com.evtabex.abenity.ui.coupon.OfferSupportItemView;
import com.evtabex.abenity.ui.coupon.VendorCouponItemView;

public enum ViewType {
    SEARCH_TITLE {
        @Override
        public BaseItemView createView(Context context) {
            return OfferSearchTitleViewInflated.create(context);
        }
    },
    FAVORITES {
        @Override
        public BaseItemView createView(Context context) {
            return FavoritesViewInflated.create(context);
        }
    },
    FILTER {
        @Override
        public BaseItemView createView(Context context) {
            return FilterViewInflated.create(context);
        }
    },
    /**
     * CouponViewModel gives itself this type, so a coupon's title row is built here.
     */
    TITLE {
        @Override
        public BaseItemView createView(Context context) {
            return VendorCouponItemView.create(context);
        }
    },
    /**
     * OfferViewModel starts here and returns here when closed.
     */
    OFFER_CLOSED{
        @Override
        public BaseItemView createView(Context context) {
            return OfferClosedViewInflated.create(context);
        }
    },
    OFFER_OPENED {
        @Override
        public BaseItemView createView(Context context) {
            return OfferOpenedViewInflated.create(context);
        }
    },
    /**
     * The detail type an OfferViewModel holds by default and resets to on close.
     */
    OFFER_DETAIL {
        @Override
        public BaseItemView createView(Context context) {
            return OfferDetailViewInflated.create(context);
        }
    },
    OFFER_LOCATION {
        @Override
        public BaseItemView createView(Context context) {
            return OfferLocationsViewInflated.create(context);
        }
    },
    OFFER_SHARE {
        @Override
        public BaseItemView createView(Context context) {
            return OfferShareViewInflated.create(context);
        }
    },
    OFFER_SUPPORT {
        @Override
        public BaseItemView createView(Context context) {
            return OfferSupportItemView.create(context);
        }
    },
    ;

    /**
     * Fallback for a constant without its own override; all ten constants here override it, so
     * none of them returns null.
     */
    public BaseItemView createView(Context context) {
        return null;
    }
}

/*
 * A Coupon with an added directory id; refreshDistance just calls Coupon's version.
 */
package com.evtabex.abenity.models;

public class PopularCoupon extends Coupon {

    protected long directoryId;

    @Override
    public void refreshDistance() {
        super.refreshDistance();
    }
}

/*
 * A concrete ArrayList subtype holding Coupon items, adding no members.
 */
package com.evtabex.abenity.network.lists.models;

import com.evtabex.abenity.models.Coupon;

import java.util.ArrayList;

public class CouponList extends ArrayList<Coupon> {}

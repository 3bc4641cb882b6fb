/*
 * Holds a single public int couponIndex, which is 0 until it is set.
 */
package com.drariren.patient.model;

public class CouponBean {
    public int couponIndex;
}

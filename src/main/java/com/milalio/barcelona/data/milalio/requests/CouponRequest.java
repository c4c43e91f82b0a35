package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body pairing a coupon code with the user's email.
 */
public class CouponRequest {

    @c_2("coupon")
    private String coupon;
    @c_2("email")
    private String email;

    public CouponRequest(String coupon, String email) {
        this.coupon = coupon;
        this.email = email;
    }
}

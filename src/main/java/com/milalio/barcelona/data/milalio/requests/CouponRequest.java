/*
 * Gson request body that pairs a coupon code with an email address, sent under the JSON keys
 * coupon and email.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class CouponRequest {

    @SerializedName("coupon")
    private String coupon;
    @SerializedName("email")
    private String email;

    public CouponRequest(String coupon, String email) {
        this.coupon = coupon;
        this.email = email;
    }
}

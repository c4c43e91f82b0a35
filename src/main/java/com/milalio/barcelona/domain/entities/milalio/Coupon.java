/*
 * Domain coupon built from a CouponResponse by copying only its estado text; the constructor needs
 * a non-null response.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.milalio.barcelona.data.milalio.responses.CouponResponse;

/**
 * A coupon the server has validated, with the server's state text.
 */
public class Coupon {

    private String estado;

    public Coupon(CouponResponse couponResponse) {
        this.estado = couponResponse.getEstado();
    }
}

/*
 * Jackson-mapped coupon reply holding a status text in "estado", a "status" string and the
 * "response" success flag. getRespuestaFrontend turns the three known Spanish estado texts into
 * app strings from the given Context.
 */
package com.milalio.barcelona.data.milalio.responses;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.milalio.barcelona.R;

import java.io.Serializable;

public class CouponResponse implements Serializable {

    @JsonProperty("estado")
    private String estado;

    @JsonProperty("response")
    private boolean response;

    @JsonProperty("status")
    private String status;

    /**
     * Matches estado exactly, accents and case included. For example, "Cupón ya usado" yields
     * R.string.txt_coupon_used, while any other text comes back unchanged. A null estado makes the
     * String switch throw NullPointerException, so estado must be filled by parsing or setEstado
     * first.
     */
    public String getRespuestaFrontend(Context ctx) {
        switch (estado) {
            case "Cupón ya usado":
                return ctx.getResources().getString(R.string.txt_coupon_used);
            case "Cupón validado con éxito":
                return ctx.getResources().getString(R.string.txt_coupon_validated);
            case "Cupón no válido":
                return ctx.getResources().getString(R.string.txt_coupon_no_validated);
            default:
                return estado;

        }
    }

    public String getEstado() {
        return this.estado;
    }

    public String getStatus() {
        return this.status;
    }

    public boolean isSuccess() {
        return this.response;
    }

    public void setEstado(final String estado) {
        this.estado = estado;
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}

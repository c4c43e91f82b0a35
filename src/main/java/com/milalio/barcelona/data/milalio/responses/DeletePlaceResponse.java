/*
 * Gson reply carrying a place count from "newnumberofplaces" and an order from
 * "placeorderdeleted", plus the inherited success flag; both read 0 when missing.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class DeletePlaceResponse extends BaseResponse {

    @SerializedName(value = "newnumberofplaces")
    private int newNumberOfPlaces;

    @SerializedName(value = "placeorderdeleted")
    private int placeOrderDeleted;

    public int getNewNumberOfPlaces() {
        return newNumberOfPlaces;
    }

    public int getPlaceOrderDeleted() {
        return placeOrderDeleted;
    }
}

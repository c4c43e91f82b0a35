/*
 * Gson reply carrying a list count from "newnumberoflists" and an order from "listorderdeleted",
 * plus the inherited success flag; both read 0 when missing.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class DeleteListResponse extends BaseResponse {

    @SerializedName(value = "newnumberoflists")
    private int newNumberOfLists;

    @SerializedName(value = "listorderdeleted")
    private int listOrderDeleted;

    public int getNewNumberOfLists() {
        return newNumberOfLists;
    }

    public int getListOrderDeleted() {
        return listOrderDeleted;
    }
}

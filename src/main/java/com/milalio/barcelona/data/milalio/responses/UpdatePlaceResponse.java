/*
 * Gson model of an update-place reply that reads the place id from "id" and its list from
 * "listId", on top of the BaseResponse fields.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class UpdatePlaceResponse extends BaseResponse {
    @SerializedName("id")
    private int id;

    @SerializedName("listId")
    private int listId;

    public int getId() {return id;}

    public int getListId() {return listId;}
}

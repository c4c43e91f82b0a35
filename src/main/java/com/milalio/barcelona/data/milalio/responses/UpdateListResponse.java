/*
 * Gson model of an update-list reply that reads the list id from "id" and the owner from "userId",
 * on top of the BaseResponse fields.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class UpdateListResponse extends BaseResponse {
    @SerializedName("id")
    private int listId;

    @SerializedName("userId")
    private int userId;

    public int getListId() {return listId;}

    public int getUserId() {return userId;}
}

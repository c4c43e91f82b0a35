/*
 * Gson request body naming the list to delete and the user it belongs to, under the keys userId
 * and listId.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class DeleteListRequest {

    @SerializedName("userId")
    private int userId;
    @SerializedName("listId")
    private int listId;

    public DeleteListRequest(int userId, int listId) {
        this.userId = userId;
        this.listId = listId;
    }
}

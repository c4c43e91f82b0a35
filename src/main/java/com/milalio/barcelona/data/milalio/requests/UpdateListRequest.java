/*
 * Gson request body that renames the list given by listId for the user given by userId, sending
 * the new name as listName.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class UpdateListRequest {

    @SerializedName("userId")
    private int userId;
    @SerializedName("listId")
    private int listId;
    @SerializedName("listName")
    private String listName;

    public UpdateListRequest(int userId, int listId, String listName) {
        this.userId = userId;
        this.listId = listId;
        this.listName = listName;
    }
}

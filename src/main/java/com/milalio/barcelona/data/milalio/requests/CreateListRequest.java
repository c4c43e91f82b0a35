/*
 * Gson request body for creating a named list for a user, serialized under the keys userId and
 * listName.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class CreateListRequest {

    @SerializedName("userId")
    private int userId;
    @SerializedName("listName")
    private String listName;

    public CreateListRequest(int userId, String listName) {
        this.userId = userId;
        this.listName = listName;
    }
}

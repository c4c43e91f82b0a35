/*
 * Gson request body naming a place to remove and the list it is in, under the keys listId and
 * placeId.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class DeletePlaceRequest {

    @SerializedName("listId")
    private int listId;
    @SerializedName("placeId")
    private int placeId;

    public DeletePlaceRequest(int listId, int placeId) {
        this.listId = listId;
        this.placeId = placeId;
    }
}

/*
 * Gson request body that renames the place given by placeId within the list given by listId,
 * sending the new name as placeName.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class UpdatePlaceRequest {

    @SerializedName("listId")
    private int listId;
    @SerializedName("placeId")
    private int placeId;
    @SerializedName("placeName")
    private String placeName;

    public UpdatePlaceRequest(int listId, int placeId, String placeName) {
        this.listId = listId;
        this.placeId = placeId;
        this.placeName = placeName;
    }
}

/*
 * Gson request body that adds a named place, with its latitude and longitude, to the list given by
 * listId.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class CreatePlaceRequest {

    @SerializedName("listId")
    private int listId;
    @SerializedName("placeName")
    private String placeName;
    /**
     * Unlike the other fields, this one is package-private. Gson still writes it under placeLat,
     * and placeLng is handled the same way.
     */
    @SerializedName("placeLat")
    double placeLat;
    @SerializedName("placeLng")
    double placeLng;

    public CreatePlaceRequest(int listId, String placeName, double placeLat, double placeLng) {
        this.listId = listId;
        this.placeName = placeName;
        this.placeLat = placeLat;
        this.placeLng = placeLng;
    }
}

package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body renaming one place inside the given list.
 */
public class UpdatePlaceRequest {

    @c_2("listId")
    private int listId;
    @c_2("placeId")
    private int placeId;
    @c_2("placeName")
    private String placeName;

    public UpdatePlaceRequest(int listId, int placeId, String placeName) {
        this.listId = listId;
        this.placeId = placeId;
        this.placeName = placeName;
    }
}

package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body adding a named place to a list.
 */
public class CreatePlaceRequest {

    @c_2("listId")
    private int listId;
    @c_2("placeName")
    private String placeName;
    /**
     * Coordinates are plain doubles with no range check.
     */
    @c_2("placeLat")
    double placeLat;
    @c_2("placeLng")
    double placeLng;

    public CreatePlaceRequest(int listId, String placeName, double placeLat, double placeLng) {
        this.listId = listId;
        this.placeName = placeName;
        this.placeLat = placeLat;
        this.placeLng = placeLng;
    }
}

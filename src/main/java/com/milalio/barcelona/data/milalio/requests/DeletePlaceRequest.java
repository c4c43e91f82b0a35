package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body identifying a place within a list for deletion.
 */
public class DeletePlaceRequest {

    @c_2("listId")
    private int listId;
    @c_2("placeId")
    private int placeId;

    public DeletePlaceRequest(int listId, int placeId) {
        this.listId = listId;
        this.placeId = placeId;
    }
}

/*
 * Holds a list id with no annotation, so Gson uses the field name listId as the key.
 */
package com.milalio.barcelona.data.milalio.requests;

public class GetListPlacesRequest {

    private int listId;

    public GetListPlacesRequest(int listId) {
        this.listId = listId;
    }
}

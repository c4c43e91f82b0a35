package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body identifying one list of one user for deletion.
 */
public class DeleteListRequest {

    @c_2("userId")
    private int userId;
    @c_2("listId")
    private int listId;

    public DeleteListRequest(int userId, int listId) {
        this.userId = userId;
        this.listId = listId;
    }
}

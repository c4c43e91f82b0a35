package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body renaming one list owned by the given user.
 */
public class UpdateListRequest {

    @c_2("userId")
    private int userId;
    @c_2("listId")
    private int listId;
    @c_2("listName")
    private String listName;

    public UpdateListRequest(int userId, int listId, String listName) {
        this.userId = userId;
        this.listId = listId;
        this.listName = listName;
    }
}

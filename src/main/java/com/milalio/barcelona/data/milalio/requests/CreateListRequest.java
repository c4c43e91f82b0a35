package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body naming a new list for the given user.
 */
public class CreateListRequest {

    @c_2("userId")
    private int userId;
    @c_2("listName")
    private String listName;

    public CreateListRequest(int userId, String listName) {
        this.userId = userId;
        this.listName = listName;
    }
}

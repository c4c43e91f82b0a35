package com.milalio.barcelona.data.milalio.responses;

import n8.c_2;

/**
 * Holds the ids returned after a list update, with 0 for any id that is not set.
 */
public class UpdateListResponse extends BaseResponse {
    @c_2("id")
    private int listId;

    @c_2("userId")
    private int userId;

    public int getListId() {return listId;}

    public int getUserId() {return userId;}
}

package com.milalio.barcelona.data.milalio.responses;

import n8.c_2;

/**
 * Holds the place id and its owning list id, with 0 when not set.
 */
public class UpdatePlaceResponse extends BaseResponse {
    @c_2("id")
    private int id;

    @c_2("listId")
    private int listId;

    public int getId() {return id;}

    public int getListId() {return listId;}
}

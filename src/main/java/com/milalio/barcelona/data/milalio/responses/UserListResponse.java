package com.milalio.barcelona.data.milalio.responses;

import n8.c_2;

/**
 * One list entry inside UserListsResponse.
 */
public class UserListResponse {
    @c_2("objectId")
    private int objectId;

    @c_2("name")
    private String name;

    @c_2("listOrder")
    private int listOrder;

    @c_2("places")
    private int places;

    @c_2("userId")
    private int userId;

    /**
     * editable and isAudio stay as raw ints; nothing here turns them into booleans.
     */
    @c_2("editable")
    private int editable;

    @c_2("isAudio")
    private int isAudio;

    public int getEditable() {return editable;}

    public int getIsAudio() {return isAudio;}

    public String getName() {return name;}

    public int getPlaces() {return places;}

    public int getListOrder() {return listOrder;}

    public int getObjectId() {return objectId;}

    public int getUserId() {return userId;}
}

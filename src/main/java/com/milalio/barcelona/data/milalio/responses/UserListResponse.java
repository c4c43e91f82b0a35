/*
 * Gson model of one user list entry: its id, name, order, place count, owner and two int flags.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class UserListResponse {
    @SerializedName("objectId")
    private int objectId;

    @SerializedName("name")
    private String name;

    @SerializedName("listOrder")
    private int listOrder;

    /**
     * A count of places, read from "places", not the places themselves.
     */
    @SerializedName("places")
    private int places;

    @SerializedName("userId")
    private int userId;

    /**
     * editable and isAudio stay ints exactly as sent, so the caller of getEditable or getIsAudio
     * decides which values count as true; a missing key reads as 0.
     */
    @SerializedName("editable")
    private int editable;

    @SerializedName("isAudio")
    private int isAudio;

    public int getEditable() {return editable;}

    public int getIsAudio() {return isAudio;}

    public String getName() {return name;}

    public int getPlaces() {return places;}

    public int getListOrder() {return listOrder;}

    public int getObjectId() {return objectId;}

    public int getUserId() {return userId;}
}

/*
 * Gson item for one place in PlacesResponse, with its id, coordinates, list id, name, order and an
 * editable value.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class PlaceResponse {

    @SerializedName(value = "objectId")
    private int objectId;

    /**
     * The "lat" and "lng" keys map to latitude and longitude. A missing key reads 0.0, itself a
     * valid coordinate, so absence can't be detected from the value.
     */
    @SerializedName(value = "lat")
    private double latitude;

    @SerializedName(value = "lng")
    private double longitude;

    /**
     * editable is an int here, while RouteResponse keeps its editable as a boolean.
     */
    @SerializedName(value = "editable")
    private int editable;

    @SerializedName(value = "listId")
    private int listId;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "placeOrder")
    private int placeOrder;

    public int getObjectId() { return objectId; }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getEditable() { return editable; }

    public int getListId() { return listId; }

    public String getName() { return name; }

    public int getPlaceOrder() {
        return placeOrder;
    }
}

/*
 * Gson reply giving a place "id" and a "numberofplaces" count beside the inherited success flag;
 * either reads 0 when its key is missing.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class CreatePlaceResponse extends BaseResponse{

    @SerializedName(value = "numberofplaces")
    private int numberOfPlaces;

    @SerializedName(value = "id")
    private int id;

    public int getId() { return id;}

    public int getNumberOfPlaces() {
        return numberOfPlaces;
    }
}

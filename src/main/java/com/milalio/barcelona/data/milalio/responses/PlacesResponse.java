/*
 * Gson reply wrapping the "places" array as PlaceResponse items; the list is null when the key is
 * missing.
 */
package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlacesResponse extends BaseResponse {

    @SerializedName(value = "places")
    List<PlaceResponse> places;

    public List<PlaceResponse> getPlaces() {
        return places;
    }
}

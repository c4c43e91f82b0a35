/*
 * Gson wrapper that adds the "tours" array, read as TourResponse entries, to the fields inherited
 * from BaseResponse.
 */
package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ToursResponse extends BaseResponse {
    @SerializedName("tours")
    List<TourResponse> tourResponses;

    /**
     * Returns null, not an empty list, when the JSON has no "tours" key.
     */
    public List<TourResponse> getTourResponses() {return tourResponses;}
}

/*
 * Gson model of a user-tour update reply that holds the tour id and user id on top of the
 * BaseResponse fields; a missing key reads as 0.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class UpdateUserTourResponse extends BaseResponse {
    @SerializedName("tourId")
    private int tourId;

    @SerializedName("userId")
    private int userId;

    public int getTourId() {return tourId;}

    public int getUserId() {return userId;}
}

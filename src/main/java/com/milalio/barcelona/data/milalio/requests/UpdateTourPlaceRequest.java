/*
 * Gson body marking the progress of one place within a user's tour. Visited and listened are sent
 * as ints, not booleans, and the values passed in go out unchanged, with no range check.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class UpdateTourPlaceRequest {

    @SerializedName("userId")
    private int userId;
    @SerializedName("tourId")
    private int tourId;
    @SerializedName("placeId")
    private int placeId;
    @SerializedName("visited")
    private int visited;
    @SerializedName("listened")
    private int listened;

    public UpdateTourPlaceRequest(int userId, int tourId, int placeId, int visited, int listened) {
        this.userId = userId;
        this.tourId = tourId;
        this.placeId = placeId;
        this.visited = visited;
        this.listened = listened;
    }
}

/*
 * Gson item for one entry of PointsResponse's "pointsvisit" array. It links user, place, tour and
 * object ids with visited and listened values.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class PointsVisitResponse {

    /**
     * visited and listened are ints rather than booleans, and read 0 when their keys are missing.
     */
    @SerializedName(value = "visited")
    private int visited;

    @SerializedName(value = "placeId")
    private int placeId;

    @SerializedName(value = "userId")
    private int userId;

    @SerializedName(value = "listened")
    private int listened;

    @SerializedName(value = "objectId")
    private int objectId;

    @SerializedName(value = "tourId")
    private int tourId;

    public int getVisited() {
        return visited;
    }

    public int getPlaceId() {
        return placeId;
    }

    public int getUserId() {
        return userId;
    }

    public int getListened() {
        return listened;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getTourId() {
        return tourId;
    }

}

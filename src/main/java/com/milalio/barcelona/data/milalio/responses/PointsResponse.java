/*
 * Gson reply holding a "points" array of PointResponse items and a "pointsvisit" array of
 * PointsVisitResponse items, beside the inherited success flag.
 */
package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PointsResponse extends BaseResponse {

    @SerializedName(value = "points")
    List<PointResponse> points;

    @SerializedName(value = "pointsvisit")
    List<PointsVisitResponse> pointsvisit;

    public List<PointResponse> getPoints() {
        return points;
    }

    /**
     * Reads the "pointsvisit" key. It is null when that key is missing, and getPoints is likewise
     * null when "points" is missing.
     */
    public List<PointsVisitResponse> getPointsVisited() {return  pointsvisit;}
}

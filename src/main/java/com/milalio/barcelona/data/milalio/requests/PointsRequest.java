/*
 * Gson request body asking for the points of an experience in a given language for a given user,
 * under the keys experienceid, language and userId.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class PointsRequest {

    @SerializedName("experienceid")
    private int experienceId;
    @SerializedName("language")
    private String language;
    @SerializedName("userId")
    private int userId;

    public PointsRequest(int experienceId, String language, int userId) {
        this.experienceId = experienceId;
        this.language = language;
        this.userId = userId;
    }
}

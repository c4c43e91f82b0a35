package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body for an experience's points, in a language, for a user.
 */
public class PointsRequest {

    @c_2("experienceid")
    private int experienceId;
    @c_2("language")
    private String language;
    @c_2("userId")
    private int userId;

    public PointsRequest(int experienceId, String language, int userId) {
        this.experienceId = experienceId;
        this.language = language;
        this.userId = userId;
    }
}

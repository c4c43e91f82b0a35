/*
 * Gson request body holding one experience id, sent under the lowercase key experienceid.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class ExperienceRequest {

    @SerializedName("experienceid")
    private int experienceId;

    public ExperienceRequest(int experienceId) {
        this.experienceId = experienceId;
    }
}

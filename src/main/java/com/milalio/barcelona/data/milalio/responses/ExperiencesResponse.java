/*
 * Gson reply wrapping the "experiences" array as ExperienceResponse items; the list is null, not
 * empty, when the key is missing.
 */
package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ExperiencesResponse extends BaseResponse {

    @SerializedName(value = "experiences")
    List<ExperienceResponse> experiences;

    public List<ExperienceResponse> getExperiences() {
        return experiences;
    }
}

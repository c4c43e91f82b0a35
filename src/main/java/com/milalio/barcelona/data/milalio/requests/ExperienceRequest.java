package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body identifying a single experience by its id.
 */
public class ExperienceRequest {

    @c_2("experienceid")
    private int experienceId;

    public ExperienceRequest(int experienceId) {
        this.experienceId = experienceId;
    }
}

/*
 * Gson body for accessByFacebook: the four constructor values are written under the JSON keys id,
 * name, email and pictureUrl. There are no getters, and Gson reads the fields by reflection.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Facebook login body, taken from the Graph "me" answer.
 */
public class FacebookRequest {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("pictureUrl")
    private String pictureUrl;

    public FacebookRequest(String id, String name, String email, String pictureUrl) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.pictureUrl = pictureUrl;
    }
}

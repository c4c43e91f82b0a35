/*
 * Gson body for getExistingUser, written as a JSON object with the keys username and password; it
 * has no getters or setters, so the values are fixed at construction.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Login body: the user name and the password, as typed.
 */
public class LoginRequest {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}

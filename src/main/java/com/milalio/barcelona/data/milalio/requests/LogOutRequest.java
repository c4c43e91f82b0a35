/*
 * Gson request body carrying the id of the user who is logging out, under the lowercase key
 * userid.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class LogOutRequest {

    @SerializedName("userid")
    private int userid;

    public LogOutRequest(int userid) {
        this.userid = userid;
    }
}

/*
 * Gson reply whose "id" key is read as a boolean, not a number, next to the inherited success
 * flag.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class LogOutResponse extends BaseResponse {

    @SerializedName(value = "id")
    private boolean id;

    public boolean getId() {
        return id;
    }

}

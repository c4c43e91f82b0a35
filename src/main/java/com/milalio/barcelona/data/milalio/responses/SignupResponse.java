/*
 * Gson reply carrying an int "result" code and an "id" beside the inherited success flag; both
 * read 0 when missing.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class SignupResponse extends BaseResponse{

    @SerializedName(value = "result")
    private int result;

    @SerializedName(value = "id")
    private int id;

    public int getResult() {
        return result;
    }

    public int getId() {
        return id;
    }
}

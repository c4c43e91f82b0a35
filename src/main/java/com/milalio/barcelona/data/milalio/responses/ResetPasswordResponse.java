/*
 * Gson reply carrying a "userid" and a "pwid" beside the inherited success flag.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordResponse extends BaseResponse {

    @SerializedName(value = "userid")
    private int userId;

    @SerializedName(value = "pwid")
    private int pwId;

    /**
     * Builds an instance in code with only pwId set. A Gson-parsed instance takes pwId from the
     * "pwid" key instead.
     */
    public ResetPasswordResponse(int pwId) {
        this.pwId = pwId;
    }

    public int getPwId() {
        return pwId;
    }

    public int getUserId() {
        return userId;
    }
}

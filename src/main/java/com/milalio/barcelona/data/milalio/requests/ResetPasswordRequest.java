/*
 * Gson request body holding the email to reset, sent under the key mailtoreset rather than email.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @SerializedName("mailtoreset")
    private String email;

    public ResetPasswordRequest(String email) {
        this.email = email;
    }
}

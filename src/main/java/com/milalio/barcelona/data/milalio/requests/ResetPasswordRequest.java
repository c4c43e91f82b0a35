package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body carrying only the address whose password should be reset.
 */
public class ResetPasswordRequest {

    @c_2("mailtoreset")
    private String email;

    public ResetPasswordRequest(String email) {
        this.email = email;
    }
}

package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body carrying only the id of the user logging out.
 */
public class LogOutRequest {

    @c_2("userid")
    private int userid;

    public LogOutRequest(int userid) {
        this.userid = userid;
    }
}

package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body pairing a user id with a display mode value.
 */
public class AudioRequest {

    @c_2("userId")
    private int userId;
    @c_2("displaymode")
    private int displaymode;

    public AudioRequest(int userId, int displaymode){
        this.userId = userId;
        this.displaymode = displaymode;
    }


}

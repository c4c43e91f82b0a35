/*
 * Request body holding a user id and a display mode, which Gson writes under the keys userId and
 * displaymode.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class AudioRequest {

    @SerializedName("userId")
    private int userId;
    @SerializedName("displaymode")
    private int displaymode;

    public AudioRequest(int userId, int displaymode){
        this.userId = userId;
        this.displaymode = displaymode;
    }


}

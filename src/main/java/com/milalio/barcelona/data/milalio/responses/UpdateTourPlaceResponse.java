/*
 * Gson model that holds only the "objectId" of a tour-place update reply; unlike its sibling
 * models it does not extend BaseResponse.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class UpdateTourPlaceResponse {
    @SerializedName("objectId")
    private int objectId;

    public int getObjectId() {return objectId;}
}

package com.milalio.barcelona.data.milalio.responses;

import n8.c_2;

/**
 * This one does not extend BaseResponse, unlike the other update responses.
 */
public class UpdateTourPlaceResponse {
    @c_2("objectId")
    private int objectId;

    public int getObjectId() {return objectId;}
}

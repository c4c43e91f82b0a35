/*
 * Holds a user id with no annotation, so Gson uses the field name userId as the key.
 */
package com.milalio.barcelona.data.milalio.requests;

public class GetUserToursRequest {

    private int userId;

    public GetUserToursRequest(int userId){
        this.userId = userId;
    }
}

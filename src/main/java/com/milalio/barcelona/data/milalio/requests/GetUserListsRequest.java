/*
 * Holds a user id with no annotation, so Gson uses the field name userId as the key.
 */
package com.milalio.barcelona.data.milalio.requests;

public class GetUserListsRequest {

    private int userId;

    public GetUserListsRequest(int userId) {
        this.userId = userId;
    }
}

/*
 * Gson wrapper that maps the "lists" array to UserListResponse entries; getLists returns null when
 * that key is absent.
 */
package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserListsResponse extends BaseResponse {
    @SerializedName("lists")
    List<UserListResponse> lists;

    public List<UserListResponse> getLists() {return lists;}
}

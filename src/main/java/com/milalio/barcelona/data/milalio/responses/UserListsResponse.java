package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import n8.c_2;

public class UserListsResponse extends BaseResponse {
    /**
     * This stays null unless it is set, so there is no empty-list default.
     */
    @c_2("lists")
    List<UserListResponse> lists;

    public List<UserListResponse> getLists() {return lists;}
}

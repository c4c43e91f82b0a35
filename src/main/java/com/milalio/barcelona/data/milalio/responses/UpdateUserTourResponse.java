package com.milalio.barcelona.data.milalio.responses;

import n8.c_2;

/**
 * Holds the tour and user ids returned for a user tour update.
 */
public class UpdateUserTourResponse extends BaseResponse {
    @c_2("tourId")
    private int tourId;

    @c_2("userId")
    private int userId;

    public int getTourId() {return tourId;}

    public int getUserId() {return userId;}
}

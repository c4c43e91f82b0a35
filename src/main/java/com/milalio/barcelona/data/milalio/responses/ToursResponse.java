package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import n8.c_2;

public class ToursResponse extends BaseResponse {
    /**
     * This stays null unless it is set, so callers must not assume an empty list.
     */
    @c_2("tours")
    List<TourResponse> tourResponses;

    public List<TourResponse> getTourResponses() {return tourResponses;}
}

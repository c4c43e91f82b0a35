package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

public class UpdateTourPlaceRequest {

    @c_2("userId")
    private int userId;
    @c_2("tourId")
    private int tourId;
    @c_2("placeId")
    private int placeId;
    @c_2("visited")
    private int visited;
    @c_2("listened")
    private int listened;

    /**
     * Visited and listened are plain ints stored as given, and no range is enforced here.
     */
    public UpdateTourPlaceRequest(int userId, int tourId, int placeId, int visited, int listened) {
        this.userId = userId;
        this.tourId = tourId;
        this.placeId = placeId;
        this.visited = visited;
        this.listened = listened;
    }
}

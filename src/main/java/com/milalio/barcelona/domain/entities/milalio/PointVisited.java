/*
 * Turns server visit records into serializable domain objects by copying ids and the visited and
 * listened counters from each response field by field. getList maps a whole response list in the
 * same order. Equality depends on the record id alone, so these objects work as keys in sets and
 * maps.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.milalio.barcelona.data.milalio.responses.PointsVisitResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PointVisited implements Serializable {

/**
 * The constructor assigns neither created nor updated, so their getters return 0 for objects built
 * from a response.
 */
private int created;
private int id;
private int placeId;
private int tourId;
private int updated;
private int userId;
private int visited;
private int listened;


    public PointVisited(PointsVisitResponse pointsVisitResponse)
    {
        this.id = pointsVisitResponse.getObjectId();
        this.placeId = pointsVisitResponse.getPlaceId();
        this.tourId = pointsVisitResponse.getTourId();
        this.userId = pointsVisitResponse.getUserId();
        this.visited = pointsVisitResponse.getVisited();
        this.listened = pointsVisitResponse.getListened();
    }

    /**
     * Returns an empty list rather than null when the input is null; a null element inside the
     * list would make the constructor throw NullPointerException.
     */
    public static List<PointVisited> getList(List<PointsVisitResponse> pointsVisitResponses)
    {
        List<PointVisited> pointVisitedList = new ArrayList<>();

        if(pointsVisitResponses!=null)
        {
            for(PointsVisitResponse pv : pointsVisitResponses)
            {
                pointVisitedList.add(new PointVisited(pv));
            }
        }


        return pointVisitedList;
    }


    /**
     * Two records with the same id are equal even if their visited or listened values differ, and
     * hashCode hashes that same id so the two methods agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PointVisited that = (PointVisited) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {

        return Objects.hash(id);
    }

    public int getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public int getPlaceId() {
        return placeId;
    }

    public int getTourId() {
        return tourId;
    }

    public int getUpdated() {
        return updated;
    }

    public int getUserId() {
        return userId;
    }

    public int getVisited() {
        return visited;
    }

    public int getListened() {
        return listened;
    }
}

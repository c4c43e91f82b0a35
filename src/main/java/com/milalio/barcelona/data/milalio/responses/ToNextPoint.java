/*
 * Holds one leg toward the next point as read by Jackson: a list of route entries plus distance
 * and duration objects, taken from the JSON keys "route", "DistanceObject" and "DurationObject".
 */
package com.milalio.barcelona.data.milalio.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class ToNextPoint implements Serializable {
    @JsonProperty("route")
    ArrayList<Route> route;
    @JsonProperty("DistanceObject")
    Distance DistanceObject;
    @JsonProperty("DurationObject")
    Duration DurationObject;

    /**
     * Starts route as an empty list, so getRoute returns an empty list rather than null when the
     * JSON has no "route" key; distance and duration stay null until set.
     */
    public ToNextPoint() {
        route = new ArrayList<>();
    }

    public Distance getDistance() {
        return DistanceObject;
    }
    public Duration getDuration() { return DurationObject; }
    public ArrayList<Route> getRoute() { return route; }

    public void setDistance(Distance distance) { this.DistanceObject = distance; }
    public void setDuration(Duration duration) { this.DurationObject = duration; }
    public void setRoute(ArrayList<Route> route) {
        this.route = route;
    }
}

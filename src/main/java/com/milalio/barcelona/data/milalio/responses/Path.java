/*
 * Jackson-mapped holder for the "path" array, parsed into Latlng items and exposed through
 * getRoute and setRoute.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class Path implements Serializable {

    /**
     * Starts as an empty list, so getRoute gives an empty list, not null, when "path" never
     * arrives.
     */
    @JsonProperty(value = "path")
    ArrayList<Latlng> route = new ArrayList<>();


    //<editor-fold desc="GETTERS AND SETTERS">
    public ArrayList<Latlng> getRoute() {
        return this.route;
    }

    public void setRoute(ArrayList<Latlng> route) {
        this.route = route;
    }
    //</editor-fold>
}

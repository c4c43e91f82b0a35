/*
 * Read-only coordinate from Jackson's lat and lng keys, held as doubles, which keep far more
 * precision than Latlng's floats.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where a route's point stands.
 */
public class Position implements Serializable {

    @JsonProperty("lat")
    private double lat;

    @JsonProperty("lng")
    private double lng;

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }
}

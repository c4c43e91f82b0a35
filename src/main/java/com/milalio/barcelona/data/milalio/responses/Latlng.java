/*
 * Mutable coordinate that Jackson reads from lat and lng. A float keeps about seven significant
 * digits, so any value between 32 and 64 degrees is stored in steps of 2^-18, about 0.0000038
 * degrees or roughly 40 cm.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A latitude and longitude pair, kept as floats.
 */
public class Latlng implements Serializable {

    @JsonProperty("lat")
    private float lat;

    @JsonProperty("lng")
    private float lng;

    public float getLat() {
        return this.lat;
    }

    public float getLng() {
        return this.lng;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }
}

/*
 * Jackson-mapped route step: a Latlng under "latlng" plus float "distance" and "duration", each
 * with a getter and a setter.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Route implements Serializable {
    //<editor-fold desc="FIELDS">

    @JsonProperty("latlng")
    private Latlng Latlng;

    /**
     * distance and duration are floats and read 0.0 when their keys are missing.
     */
    @JsonProperty(value = "distance")
    private float distance;

    @JsonProperty(value = "duration")
    private float duration;
    //</editor-fold>

    //<editor-fold desc="GETTERS AND SETTERS">
    public float getDistance() {
        return this.distance;
    }

    public float getDuration() {
        return this.duration;
    }

    /**
     * The field shares its name with the Latlng type. Jackson fills it from the "latlng" key, and
     * it stays null when that key is missing.
     */
    public Latlng getLatlng() {
        return this.Latlng;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setLatlng(Latlng latlng) {
        this.Latlng = latlng;
    }
    //</editor-fold>

}

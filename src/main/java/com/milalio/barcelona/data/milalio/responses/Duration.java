/*
 * Jackson maps the value and text keys onto private fields, and only the number is exposed;
 * Serializable lets it be written with the objects that hold it.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Walking time to the next point: the value in seconds and its text.
 */
public class Duration implements Serializable {

    @JsonProperty("value")
    private double value;

    @JsonProperty("text")
    private String text;

    public double getValue() {
        return this.value;
    }
}

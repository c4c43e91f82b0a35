/*
 * Serializable and without accessors; Jackson fills the private fields through their JsonProperty
 * annotations.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Distance to the next point: the value in metres and its text.
 */
public class Distance implements Serializable {

    @JsonProperty("value")
    private double value;

    @JsonProperty("text")
    private String text;
}

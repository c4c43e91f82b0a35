/*
 * Jackson-mapped reply whose only content is the "response" flag, returned by isSuccess and false
 * when the key is missing.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MetricResponse implements Serializable {

    @JsonProperty("response")
    private boolean response;

    public boolean isSuccess() {
        return this.response;
    }
}

/*
 * Gson base for replies flagged by a "response" boolean; subclasses inherit isSuccess, which reads
 * false when the key is absent.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public abstract class BaseResponse {
    @SerializedName(value = "response")
    private boolean response;
    public boolean isSuccess() {return response;}

}

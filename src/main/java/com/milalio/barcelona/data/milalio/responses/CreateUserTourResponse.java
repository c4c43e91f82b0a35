/*
 * Gson reply giving an "id" and a "tourorder" value, read through getOrder, beside the inherited
 * success flag.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class CreateUserTourResponse extends BaseResponse {

    @SerializedName(value = "tourorder")
    private int order;

    @SerializedName(value = "id")
    private int id;

    public int getOrder() {
        return order;
    }

    public int getId() {
        return this.id;
    }
}

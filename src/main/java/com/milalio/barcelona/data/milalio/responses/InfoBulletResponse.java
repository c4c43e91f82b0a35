/*
 * Gson item for one entry of InfoBulletsResponse. It uses the same keys and types as
 * FilterResponse, including "filterLang".
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class InfoBulletResponse {

    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "name")
    private String name;

    /**
     * active is a String here too, compared as text rather than as a number or boolean.
     */
    @SerializedName(value = "active")
    private String active;

    @SerializedName(value = "filterLang")
    private String filterLang;

    /**
     * parameterNumber reads 0 when its key is missing.
     */
    @SerializedName(value = "parameterNumber")
    private int parameterNumber;

    @SerializedName(value = "text")
    private String text;

    public String getActive() {
        return active;
    }

    public String getFilterLang() {
        return filterLang;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParameterNumber() {
        return parameterNumber;
    }

    public String getText() {
        return text;
    }
}

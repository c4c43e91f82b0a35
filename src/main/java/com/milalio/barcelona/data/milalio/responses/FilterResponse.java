/*
 * Gson item for one filter entry of FiltersResponse, read only through getters, with id, name,
 * active state, language, parameter number and text.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class FilterResponse {

    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "name")
    private String name;

    /**
     * active is held as a String, not an int or boolean, so callers compare the text exactly as
     * received.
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

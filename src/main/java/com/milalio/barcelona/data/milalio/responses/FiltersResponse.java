/*
 * Gson reply wrapping the "filters" array as FilterResponse items; the list is null when the key
 * is absent.
 */
package com.milalio.barcelona.data.milalio.responses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FiltersResponse extends BaseResponse {

    @SerializedName(value = "filters")
    List<FilterResponse> filters;

    public List<FilterResponse> getFilters() {
        return filters;
    }
}

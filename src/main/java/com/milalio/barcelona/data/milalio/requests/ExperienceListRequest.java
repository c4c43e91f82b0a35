/*
 * Gson request body asking for the experience list of a fixed city, cityname barcelona, in one of
 * only two language codes.
 */
package com.milalio.barcelona.data.milalio.requests;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ExperienceListRequest {

    private static final String SPANISH_LANG = "ES";
    private static final String DEFAULT_LANG = "EN";

    @SerializedName("lang")
    private String lang;
    @SerializedName("cityname")
    private String cityName;

    public ExperienceListRequest(String lang) {

        // Any input other than a case-insensitive ES, including null or an empty string, falls
        // back to EN. For example, es becomes ES and fr becomes EN.
        if(lang == null || lang.isEmpty() || !Objects.equals(lang.toUpperCase(), SPANISH_LANG)){
            this.lang = DEFAULT_LANG;
        } else {
            this.lang = lang.toUpperCase();
        }

        this.cityName = "barcelona";
    }


}

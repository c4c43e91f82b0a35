/*
 * Gson request body describing a tour a user starts: the user and tour ids, display details, the
 * current position and a place id. Several Java field names differ from their JSON keys; for
 * example, image is sent as tourImg and city as tourCity.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class CreateUserTourRequest {

    @SerializedName("userId")
    private int userId;
    @SerializedName("tourId")
    private int tourId;
    /**
     * The JSON key comes from the annotation, not the field name. Renaming a field therefore
     * changes nothing on the wire; changing the annotation does.
     */
    @SerializedName("tourImg")
    private String image;
    @SerializedName("tourCity")
    private String city;
    @SerializedName("tourName")
    private String name;
    @SerializedName("tourCountry")
    private String country;
    @SerializedName("tourLang")
    private String language;
    @SerializedName("tourCurrent")
    private int current;
    @SerializedName("placeId")
    private int placeId;

    public CreateUserTourRequest(int userId, int tourId, String image, String city, String name, String country, String language, int current, int placeId) {
        this.userId = userId;
        this.tourId = tourId;
        this.image = image;
        this.city = city;
        this.name = name;
        this.country = country;
        this.language = language;
        this.current = current;
        this.placeId = placeId;
    }
}

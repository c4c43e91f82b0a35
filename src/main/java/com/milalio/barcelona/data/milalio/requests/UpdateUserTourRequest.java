/*
 * Gson body updating a user's tour. It has the same id and display fields as CreateUserTourRequest
 * except placeId, and adds a float rating, a rating text and an improvement text.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class UpdateUserTourRequest {

    @SerializedName("userId")
    private int userId;
    @SerializedName("tourId")
    private int tourId;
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
    /**
     * Gson writes the float as a JSON number. No range is enforced here, so whatever value is
     * passed is sent as given.
     */
    @SerializedName("tourRate")
    private float tourRate;
    @SerializedName("tourRateText")
    private String tourRateText;
    @SerializedName("tourRateImprove")
    private String tourRateImprove;


    public UpdateUserTourRequest(int userId, int tourId, String image, String city, String name, String country, String language, int current, float tourRate, String tourRateText, String tourRateImprove) {
        this.userId = userId;
        this.tourId = tourId;
        this.image = image;
        this.city = city;
        this.name = name;
        this.country = country;
        this.language = language;
        this.current = current;
        this.tourRate = tourRate;
        this.tourRateText = tourRateText;
        this.tourRateImprove = tourRateImprove;
    }
}

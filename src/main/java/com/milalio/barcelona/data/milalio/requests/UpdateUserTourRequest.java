package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Same tour fields as CreateUserTourRequest plus a rating, but no placeId.
 */
public class UpdateUserTourRequest {

    @c_2("userId")
    private int userId;
    @c_2("tourId")
    private int tourId;
    @c_2("tourImg")
    private String image;
    @c_2("tourCity")
    private String city;
    @c_2("tourName")
    private String name;
    @c_2("tourCountry")
    private String country;
    @c_2("tourLang")
    private String language;
    @c_2("tourCurrent")
    private int current;
    @c_2("tourRate")
    private float tourRate;
    @c_2("tourRateText")
    private String tourRateText;
    @c_2("tourRateImprove")
    private String tourRateImprove;


    /**
     * tourRate is a float stored unchecked, and the two rating texts may be null.
     */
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

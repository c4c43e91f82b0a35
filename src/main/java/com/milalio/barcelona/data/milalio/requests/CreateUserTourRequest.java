package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

/**
 * Request body starting a user's tour. Current and placeId are stored as given with no range
 * check, and any string may be null.
 */
public class CreateUserTourRequest {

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
    @c_2("placeId")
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

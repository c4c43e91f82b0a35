package com.milalio.barcelona.data.milalio.responses;

import java.util.Date;

import n8.c_2;

/**
 * One tour entry inside ToursResponse. It has getters only, and no field has an initializer, so
 * anything never set holds 0, 0f or null.
 */
public class TourResponse {
    @c_2("tourId")
    private int tourId;

    @c_2("tourName")
    private String name;

    @c_2("tourCity")
    private String city;

    @c_2("tourCountry")
    private String country;

    @c_2("tourLang")
    private String language;

    @c_2("userId")
    private int userId;

    @c_2("objectId")
    private int objectId;

    @c_2("tourOrder")
    private int order;

    @c_2("tourImg")
    private String image;

    /**
     * The key here is "tourCurrent", so it does not match the field name.
     */
    @c_2("tourCurrent")
    private int currentPointId;

    /**
     * Both dates can be null, since nothing here assigns them.
     */
    @c_2("updated")
    private Date updated;

    @c_2("created")
    private Date created;

    @c_2("tourRate")
    private float tourRate;

    @c_2("tourRateText")
    private String tourRateText;

    public String getCity() {return city;}

    public String getCountry() {return country;}

    public Date getCreated() {return created;}

    public int getCurrentPointId() {return currentPointId;}

    public String getImage() {return image;}

    public String getLanguage() {return language;}

    public String getName() {return name;}

    public int getObjectId() {return objectId;}

    public int getOrder() {return order;}

    public int getTourId() {return tourId;}

    public float getTourRate() {
        return tourRate;
    }

    public String getTourRateText() {
        return tourRateText;
    }

    public Date getUpdated() {return updated;}

    public int getUserId() {return userId;}

}

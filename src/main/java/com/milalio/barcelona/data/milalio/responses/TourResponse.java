/*
 * Gson model of one tour entry, with read-only getters over private fields that Gson fills from
 * the JSON keys in each @SerializedName. Several keys differ from the Java names: "tourName" fills
 * name and "tourCurrent" fills currentPointId.
 */
package com.milalio.barcelona.data.milalio.responses;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class TourResponse {
    @SerializedName("tourId")
    private int tourId;

    @SerializedName("tourName")
    private String name;

    @SerializedName("tourCity")
    private String city;

    @SerializedName("tourCountry")
    private String country;

    @SerializedName("tourLang")
    private String language;

    @SerializedName("userId")
    private int userId;

    @SerializedName("objectId")
    private int objectId;

    @SerializedName("tourOrder")
    private int order;

    @SerializedName("tourImg")
    private String image;

    /**
     * Read from "tourCurrent"; being an int, a missing key leaves 0.
     */
    @SerializedName("tourCurrent")
    private int currentPointId;

    /**
     * Gson turns this into a Date, so the JSON text must match the date format of the Gson
     * instance that parses it.
     */
    @SerializedName("updated")
    private Date updated;

    @SerializedName("created")
    private Date created;

    /**
     * A missing "tourRate" leaves 0, which cannot be told apart from a real zero rating.
     */
    @SerializedName("tourRate")
    private float tourRate;

    @SerializedName("tourRateText")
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

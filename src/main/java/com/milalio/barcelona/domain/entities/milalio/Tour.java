/*
 * Holds a tour as shown to the user: its place, name, language, rating and the point the user has
 * reached. One constructor copies every field from a server response. The other builds a tour from
 * separate values. getList converts a response list in order, and getImageUrl turns the stored
 * image file name into a full address under a fixed base path.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.milalio.barcelona.data.milalio.responses.TourResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Tour implements Serializable {


    private int objectId;
    private int userId;
    private int tourId;
    private int order;
    private String image;
    private String city;
    private String name;
    private String country;
    private String language;
    private Date updated;
    private Date created;
    /**
     * The numeric rating is stored next to its ready-made text form in tourRateText; neither is
     * derived from the other here.
     */
    private float tourRate;
    private String tourRateText;
    private int currentPointId;




    public Tour(TourResponse tourResponse) {

        this.objectId = tourResponse.getObjectId();
        this.userId = tourResponse.getUserId();
        this.tourId = tourResponse.getTourId();
        this.order = tourResponse.getOrder();
        this.image = tourResponse.getImage();
        this.city = tourResponse.getCity();
        this.name = tourResponse.getName();
        this.country = tourResponse.getCountry();
        this.language = tourResponse.getLanguage();
        this.updated = tourResponse.getUpdated();
        this.created = tourResponse.getCreated();
        this.tourRate = tourResponse.getTourRate();
        this.tourRateText = tourResponse.getTourRateText();
        this.currentPointId = tourResponse.getCurrentPointId();
    }

    /**
     * Builds a tour without a server response. Nothing here sets objectId or order, so they stay
     * 0, and the created and updated dates stay null.
     */
    public Tour(int userId, int tourId, String image, String city, String name, String country, String language, float rate, String rateText, int currentPointId) {
        this.userId = userId;
        this.tourId = tourId;
        this.image = image;
        this.city = city;
        this.name = name;
        this.country = country;
        this.language = language;
        this.tourRate = rate;
        this.tourRateText = rateText;
        this.currentPointId = currentPointId;
    }

    /**
     * A null input yields an empty list, so callers can iterate the result without a null check.
     */
    public static List<Tour> getList(List<TourResponse> tourResponses)
    {
        List<Tour> toursList = new ArrayList<>();

        if(tourResponses!=null)
        {
            for(TourResponse tr : tourResponses)
            {
                toursList.add(new Tour(tr));
            }
        }


        return toursList;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public Date getCreated() {
        return created;
    }

    public int getCurrentPointId() {
        return currentPointId;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns null for a null or empty image name instead of a bare base path. Otherwise the name
     * is appended unchanged, so a name such as cover.jpg becomes the base path followed by
     * cover.jpg.
     */
    public String getImageUrl()
    {
        if(image!=null && !image.isEmpty())
        {
            return "https://www.city-guide.example/experiences/images/"+ image;
        }
        return null;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getOrder() {
        return order;
    }

    public int getTourId() {
        return tourId;
    }

    public float getTourRate() {
        return tourRate;
    }

    public String getTourRateText() {
        return tourRateText;
    }

    public Date getUpdated() {
        return updated;
    }

    public int getUserId() {
        return userId;
    }
}

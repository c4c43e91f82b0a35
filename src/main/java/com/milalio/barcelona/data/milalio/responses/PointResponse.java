/*
 * Gson item for one entry of PointsResponse's "points" array. It carries coordinates, address
 * text, media file names, order and rating counts, all read through getters. path is the only
 * field that can be replaced afterwards, through setPath.
 */
package com.milalio.barcelona.data.milalio.responses;

import com.google.gson.annotations.SerializedName;

public class PointResponse {

    /**
     * rate is a double, while votes and downloads are ints.
     */
    @SerializedName(value = "rate")
    private double rate;

    @SerializedName(value = "order")
    private int order;

    @SerializedName(value = "downloads")
    private int downloads;

    @SerializedName(value = "file")
    private String file;

    @SerializedName(value = "needsWalking")
    private int needsWalking;

    @SerializedName(value = "totalpoints")
    private int totalpoints;

    @SerializedName(value = "city")
    private String city;

    @SerializedName(value = "province")
    private String province;

    @SerializedName(value = "address")
    private String address;

    /**
     * Two separate int keys, "ExperienceId" and "idexperiencia", fill two fields. getExperienceId
     * and getIdExperiencia read them apart, and either stays 0 when its key is missing.
     */
    @SerializedName(value = "ExperienceId")
    private int ExperienceId;

    @SerializedName(value = "idexperiencia")
    private int idexperiencia;

    @SerializedName(value = "valueToShow")
    private String valueToShow;

    @SerializedName(value = "imagesOld")
    private String imagesOld;

    @SerializedName(value = "infrontof")
    private int infrontof;

    @SerializedName(value = "objectId")
    private int objectId;

    @SerializedName(value = "pointId")
    private int pointId;

    /**
     * Raw "path" string as parsed, which setPath can later overwrite.
     */
    @SerializedName(value = "path")
    private String path;

    @SerializedName(value = "image")
    private String image;

    /**
     * "lat" and "lng" map to latitude and longitude, and read 0.0 when missing.
     */
    @SerializedName(value = "lat")
    private double latitude;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "country")
    private String country;

    @SerializedName(value = "language")
    private String language;

    /**
     * toNextPoint and route stay raw strings here, unlike RouteResponse, where toNextPoint maps to
     * a ToNextPoint object.
     */
    @SerializedName(value = "toNextPoint")
    private String toNextPoint;

    @SerializedName(value = "route")
    private String route;

    @SerializedName(value = "langname")
    private String langname;

    @SerializedName(value = "video")
    private String video;

    @SerializedName(value = "lng")
    private double longitude;

    @SerializedName(value = "votes")
    private int votes;

    public double getRate() {
        return rate;
    }

    public int getOrder() {
        return order;
    }

    public int getDownloads() {
        return downloads;
    }

    public String getFile() {
        return file;
    }

    public int getNeedsWalking() {
        return needsWalking;
    }

    public int getTotalpoints() {
        return totalpoints;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getAddress() {
        return address;
    }

    public int getExperienceId() {
        return ExperienceId;
    }

    public int getIdExperiencia() {
        return idexperiencia;
    }

    public String getValueToShow() {
        return valueToShow;
    }

    public String getImagesOld() {
        return imagesOld;
    }

    public int getInfrontof() {
        return infrontof;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getPointId() {
        return pointId;
    }

    public String getPath() {
        return path;
    }

    public String getImage() {
        return image;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getToNextPoint() {
        return toNextPoint;
    }

    public String getRoute() {
        return route;
    }

    public String getLangname() {
        return langname;
    }

    public String getVideo() {
        return video;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getVotes() {
        return votes;
    }

    /**
     * Only setter in the class, so path is the one field code can change after parsing; the other
     * fields keep what Gson read.
     */
    public void setPath(String path) {
        this.path = path;
    }

}

/*
 * Builds a place record from a flat JSON object whose values are all read as strings and exposes
 * them through getters. toPlace turns the name and coordinates into a Place for the rest of the
 * app. isValid requires both coordinates to be non-zero before the record is used.
 */
package com.milalio.barcelona.domain.entities;

import com.milalio.barcelona.domain.entities.milalio.Place;

import java.io.Serializable;

import org.json.JSONObject;

public class BranchData implements Serializable {

    private String placeName;
    private String placeAddress;
    private String placeSender;
    private double placeLatitude;
    private double placeLongitude;
    private boolean isAdmin;

    public BranchData(JSONObject jsonObject) {
        placeName = jsonObject.optString("placeName");
        placeAddress = jsonObject.optString("placeAddress");
        // optString gives "" for a missing key, which becomes 0. Numeric text such as "41.38"
        // parses to 41.38, but other text such as "abc" makes Double.valueOf throw
        // NumberFormatException from the constructor.
        placeLatitude = !jsonObject.optString("placeLatitude").isEmpty() ? Double.valueOf(jsonObject.optString("placeLatitude")) : 0;
        placeLongitude = !jsonObject.optString("placeLongitude").isEmpty() ? Double.valueOf(jsonObject.optString("placeLongitude")) : 0;
        placeSender = jsonObject.optString("placeSender");
        // optString also turns a JSON number 1 into "1", so both "1" and 1 mark an admin; "true"
        // or "yes" do not.
        isAdmin = jsonObject.optString("isAdmin").equalsIgnoreCase("1");
    }

    /**
     * Copies only the name and coordinates; the address, sender and admin flag are not carried
     * into the Place.
     */
    public Place toPlace() {
        Place place = new Place();

        place.setName(placeName);
        place.setLatitude(placeLatitude);
        place.setLongitude(placeLongitude);

        return place;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public double getPlaceLatitude() {
        return placeLatitude;
    }

    public double getPlaceLongitude() {
        return placeLongitude;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceSender() {
        return placeSender;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * A coordinate of exactly 0 on either axis counts as invalid, so a missing or empty
     * coordinate, which the constructor turns into 0, fails this check.
     */
    public boolean isValid() {
        return getPlaceLatitude() != 0 && getPlaceLongitude() != 0;
    }
}

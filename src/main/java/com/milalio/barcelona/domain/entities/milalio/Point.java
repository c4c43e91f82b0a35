/*
 * Holds one stop of an experience, built from a PointResponse. Plain fields are copied directly.
 * The route and the path arrive as JSON text and are parsed here: the route into a RouteResponse
 * with Jackson, and the path into a list of Latlng with Gson. Identity is the id alone, which
 * Experience depends on when it searches its point list. The audio URL is composed on demand from
 * a product id supplied by the caller and the stored file name. The marker is transient and is
 * dropped on serialization.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalio.barcelona.data.milalio.responses.Latlng;
import com.milalio.barcelona.data.milalio.responses.PointResponse;
import com.milalio.barcelona.data.milalio.responses.RouteResponse;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.android.gms.maps.model.Marker;

public class Point implements Serializable {

    private int id;
    private String name;
    private double latitude, longitude, rate;
    private int experienceId, order, votes, totalpoints, downloads, needsWalking;
    private String toNextPoint, valueToShow, file, image, imageOld, language, country,
            video, city, address, province;
    private RouteResponse route;
    private ArrayList<Latlng> path;
    private transient Marker marker;
    /**
     * Never taken from the response. It starts false and changes only through setListened.
     */
    private boolean listened;
    private int infrontof;

    public Point(PointResponse pointResponse) {
        this.id = pointResponse.getObjectId();
        this.longitude = pointResponse.getLongitude();
        this.latitude = pointResponse.getLatitude();
        this.experienceId = pointResponse.getExperienceId();
        this.toNextPoint = pointResponse.getToNextPoint();
        this.valueToShow = pointResponse.getValueToShow();
        this.city = pointResponse.getCity();
        this.video = pointResponse.getVideo();
        this.province = pointResponse.getProvince();
        this.country = pointResponse.getCountry();
        this.votes = pointResponse.getVotes();
        this.totalpoints = pointResponse.getTotalpoints();
        this.rate = pointResponse.getRate();
        this.file = pointResponse.getFile();
        this.downloads = pointResponse.getDownloads();
        this.order = pointResponse.getOrder();
        this.image = pointResponse.getImage();
        this.imageOld = pointResponse.getImagesOld();
        this.needsWalking = pointResponse.getNeedsWalking();
        this.language = pointResponse.getLanguage();
        this.name = pointResponse.getLangname();
        this.address = pointResponse.getAddress();
        this.infrontof = pointResponse.getInfrontof();
        try {
            // Gson parses the text first, and Jackson then reads Gson's re-serialized form.
            // Case-insensitive matching lets property names differ in case from those of
            // RouteResponse. An IOException is printed and route stays null.
            JsonElement jsonroute = new JsonParser().parse(pointResponse.getRoute());
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
            route = mapper.readValue(jsonroute.toString(), RouteResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // If the text cannot be parsed, the failure comes before path is created and path
            // stays null. A later failure leaves path holding the entries read so far. Any
            // exception is printed and construction still completes.
            JsonElement jsonPath = new JsonParser().parse(pointResponse.getPath());
            path = new ArrayList<>();
            JsonArray jsonarray = jsonPath.getAsJsonArray();

            for (JsonElement e : jsonarray) {
                JsonObject jsonobject = e.getAsJsonObject();

                // Each element must be an object with lat and lng members, and a missing member
                // throws, ending the loop. Values are read as float, so a coordinate with nine
                // significant digits keeps only about seven.
                float lat = jsonobject.get("lat").getAsFloat();
                float lng = jsonobject.get("lng").getAsFloat();
                Latlng latlng = new Latlng();
                latlng.setLat(lat);
                latlng.setLng(lng);

                path.add(latlng);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a new list on each call, empty for null input and in input order.
     */
    public static List<Point> getList(List<PointResponse> pointsResponse) {
        List<Point> points = new ArrayList<>();
        if (pointsResponse != null) {
            for (PointResponse pointResponse : pointsResponse) {
                points.add(new Point(pointResponse));
            }
        }
        return points;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Point point = (Point) o;
        // Only the id counts, so route, path and listened state are ignored when comparing.
        return id == point.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public String getAddress() {
        return address;
    }

    /**
     * For example, product id P and file name f give a URL ending in P/f.mp3.
     */
    public String getAudioUrl(String prodStoreId) {
        return "https://www.audiotours.example/experiences/" + prodStoreId + "/" + file + ".mp3";
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getExperienceId() {
        return experienceId;
    }

    public String getFile() {
        return file;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageOld() {
        return imageOld;
    }

    public int getInfrontof() {
        return infrontof;
    }

    public String getLanguage() {
        return language;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Marker getMarker() {
        return marker;
    }

    public String getName() {
        return name;
    }

    public int getNeedsWalking() {
        return needsWalking;
    }

    public int getOrder() {
        return order;
    }

    public ArrayList<Latlng> getPath() {
        return path;
    }

    public String getProvince() {
        return province;
    }

    public double getRate() {
        return rate;
    }

    public RouteResponse getRoute() {
        return route;
    }

    public String getToNextPoint() {
        return toNextPoint;
    }

    public int getTotalpoints() {
        return totalpoints;
    }

    public String getValueToShow() {
        return valueToShow;
    }

    public String getVideo() {
        return video;
    }

    public int getVotes() {
        return votes;
    }

    public boolean isListened() {
        return listened;
    }

    /**
     * listened lives only on this object, and this class does not persist it anywhere.
     */
    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setRoute(RouteResponse route) {
        this.route = route;
    }
}

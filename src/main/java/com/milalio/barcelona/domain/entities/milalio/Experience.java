/*
 * Holds one tour experience built from an ExperienceResponse, turning its server fields into plain
 * values. Integer flags become booleans, distance is divided by 1000, and intro and end audio URLs
 * are composed from the store product id. Stops are attached afterwards through setPoints, and the
 * point helpers read that list, so it must be set before they run. Visit records arrive through
 * setPointsVisited, which also raises some_visited when any record is marked listened. The rating
 * fields start unset and are filled only by their setters.
 */
package com.milalio.barcelona.domain.entities.milalio;

import com.google.android.gms.maps.model.LatLng;
import com.milalio.barcelona.data.milalio.responses.ExperienceResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Experience implements Serializable {

    /**
     * Starting value given to tourRateImprove for every experience built from a non-null response,
     * until setTourRateImprove replaces it.
     */
    private static final String EMPTY_RATE_IMPROVE = "";

    /**
     * The single experience id for which isCardToGeneralApp returns true.
     */
    private static final int GENERAL_APP_CARD_ID = 219;

    private int id;
    private List<Point> points;

    private boolean nextrelease;
    private boolean delete;
    private boolean approved;
    private boolean downloaded;
    private int votes;
    private float tourRate;
    private float tourRateFake;
    private String tourRateText;
    private String tourRateImprove;
    private int totalpoints;
    private double rates;
    private String zipFile;
    private int placeId;
    private double lng;
    private double lat;
    private int writerId;
    private String imglive;
    private String img;
    private String imghr;
    private float distance;
    private String audioeditor;
    private String author;
    private int audioguide;
    private String guide;
    private String link;
    private Date updated;
    private Date created;
    private int expId;
    private String language;
    private String productStoreId;
    private String introUrl;
    private String endUrl;
    private String name;
    private String surname;
    private boolean active;
    private String country;
    private boolean tobuy;
    private int defaultlang;
    private String traductor;
    private String locutor;
    private String description;
    private boolean enextrelease;
    private float duration;
    private int price;
    private boolean createdByUser;
    private int pricetier;
    private int distanceToShowPlayButton;
    private int distanceToStateArrival;
    private boolean circular;
    private int defaultZoom;
    private float distanceToStart;
    private String filter1;
    private String filter2;
    private String filter3;
    private String filter4;
    private String filter5;
    private String filter6;
    private String filter7;
    private String filter8;
    private String filter9;
    private String filter10;
    private int content;
    private String infoBullets;
    private String video;
    private int deaf;
    private int intro;
    /**
     * Set to true when a record with listened == 1 has been passed to setPointsVisited. Nothing in
     * this class sets it back to false except a direct setSome_visited call.
     */
    private boolean some_visited;
    private List<PointVisited> pointsVisited;

    /**
     * A null response leaves every field at its Java default (0, false or null), including
     * introUrl, endUrl and tourRateImprove.
     */
    public Experience(ExperienceResponse exp) {
        if (exp != null) {
            this.id = exp.getObjectId();
            // Only the exact value 1 maps to true, so a flag sent as 2 or -1 reads as false.
            this.nextrelease = exp.getNextrelease() == 1;
            this.delete = exp.getDelete() == 1;
            this.approved = exp.getApproved() == 1;
            this.downloaded = exp.getDownloaded() == 1;
            this.votes = exp.getVotes();
            this.totalpoints = exp.getTotalpoints();
            this.rates = exp.getRates();
            this.tourRateImprove = EMPTY_RATE_IMPROVE;
            this.zipFile = exp.getZipFile();
            this.placeId = exp.getPlaceId();
            this.lng = exp.getLng();
            this.lat = exp.getLat();
            this.writerId = exp.getWriterId();
            this.imglive = exp.getImglive();
            this.img = exp.getImg();
            this.imghr = exp.getImghr();
            // Floating-point division keeps the fraction, so 2500 becomes 2.5F.
            this.distance = exp.getDistance() / 1000.0F;
            this.audioeditor = exp.getAudioeditor();
            this.author = exp.getAuthor();
            this.audioguide = exp.getAudioguide();
            this.guide = exp.getGuide();
            this.link = exp.getLink();
            this.updated = exp.getUpdated();
            this.created = exp.getCreated();
            this.expId = exp.getExpId();
            this.language = exp.getlanguage();
            this.productStoreId = exp.getproductStoreId();
            // Both audio URLs are composed once, here, from productStoreId. They never change
            // afterwards, because no setter touches productStoreId.
            this.introUrl = "https://www.audiotours.example/experiences/" + this.productStoreId + "/intro.mp3";
            this.endUrl = "https://www.audiotours.example/experiences/" + this.productStoreId + "/end.mp3";
            this.name = exp.getname();
            this.surname = exp.getSurname();
            this.country = exp.getCountry();
            this.active = exp.getActive() == 1;
            this.tobuy = exp.getTobuy() == 1;
            this.defaultlang = exp.getDefaultlang();
            this.traductor = exp.getTraductor();
            this.locutor = exp.getLocutor();
            this.description = exp.getDescription();
            this.enextrelease = exp.getEnextrelease() == 1;
            this.duration = exp.getDuration();
            this.price = exp.getPrice();
            this.createdByUser = exp.getCreatedByUser() == 1;
            this.circular = exp.getCircular() == 1;
            this.defaultZoom = exp.getDefaultZoom();
            this.filter1 = exp.getFilter1();
            this.filter2 = exp.getFilter2();
            this.filter3 = exp.getFilter3();
            this.filter4 = exp.getFilter4();
            this.filter5 = exp.getFilter5();
            this.filter6 = exp.getFilter6();
            this.filter7 = exp.getFilter7();
            this.filter8 = exp.getFilter8();
            this.filter9 = exp.getFilter9();
            this.filter10 = exp.getFilter10();
            this.infoBullets = exp.getInfoBullets();
            this.deaf = exp.getDeaf();
            this.content = exp.getContent();
            this.intro = exp.getIntro();
            this.video = exp.getVideo();
            this.pricetier = exp.getPricetier();
            this.distanceToShowPlayButton = exp.getDistanceToShowPlayButton();
            this.distanceToStateArrival = exp.getDistanceToStateArrival();
            // distanceToStart arrives as text. A null or non-numeric value makes parseFloat throw,
            // the exception is swallowed, and the field stays 0.0F. For example, "1.5" gives 1.5F.
            try {
                this.distanceToStart = Float.parseFloat(exp.getDistanceToStart());
            } catch (Exception ex) {
                // unparsable value: distanceToStart keeps its default
            }
        }
    }

    /**
     * Scans every record, continuing past the first match. It only ever sets some_visited to true
     * and never clears it.
     */
    private void checkVisited() {
        for (PointVisited pointVisited : pointsVisited) {
            if (pointVisited.getListened() == 1) {
                this.setSome_visited(true);
            }
        }
    }

    /**
     * Always returns a new list, which is empty for a null or empty input. Responses are converted
     * in input order, and a null element becomes an all-default Experience rather than being
     * skipped.
     */
    public static List<Experience> getList(List<ExperienceResponse> experiencesResponse) {
        List<Experience> experiences = new ArrayList<>();
        if (experiencesResponse != null && !experiencesResponse.isEmpty()) {
            for (ExperienceResponse expResp : experiencesResponse) {
                experiences.add(new Experience(expResp));
            }
        }
        return experiences;
    }

    /**
     * Converts the stops to map coordinates in list order. If setPoints was never called, the
     * result is an empty list, not null.
     */
    public List<LatLng> getLatLngList(){
        List<LatLng> latLngList = new ArrayList<>();
        if(this.points != null){
            for (Point point : points){
                latLngList.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        return latLngList;
    }

    /**
     * Wraps around, so after the last point it returns the first. With three points, index 2 gives
     * point 0. Point equality is by id, so an instance with a matching id is found. A point not in
     * the list gives index -1, which also returns the first point.
     */
    public Point getNextPointTo(Point currentPoint){
        int index = this.points.indexOf(currentPoint);
        return index == this.points.size() - 1 ? this.points.get(0) : this.points.get(index + 1);
    }

    /**
     * Matches by id and returns the stored instance. When no id matches, the argument itself is
     * returned.
     */
    public Point getPoint(Point pointPosition){
        for (Point point : this.points)
            if(pointPosition.getId() == point.getId()) return point;

        return pointPosition;
    }

    public boolean isCardToGeneralApp() {
        return id == GENERAL_APP_CARD_ID;
    }

    public String getAudioeditor() {
        return audioeditor;
    }

    public int getAudioguide() {
        return audioguide;
    }

    public String getAuthor() {
        return author;
    }

    public int getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public Date getCreated() {
        return created;
    }

    public int getDefaultZoom() {
        return defaultZoom;
    }

    public int getDefaultlang() {
        return defaultlang;
    }

    public String getDescription() {
        return description;
    }

    public float getDistance() {
        return distance;
    }

    public int getDistanceToShowPlayButton() {
        return distanceToShowPlayButton;
    }

    public float getDistanceToStart() {
        return distanceToStart;
    }

    public int getDistanceToStateArrival() {
        return distanceToStateArrival;
    }

    public float getDuration() {
        return duration;
    }

    public String getEndUrl() {
        return endUrl;
    }

    public int getExpId() {
        return expId;
    }

    public String getFilter1() {
        return filter1;
    }

    public String getFilter10() {
        return filter10;
    }

    public String getFilter2() {
        return filter2;
    }

    public String getFilter3() {
        return filter3;
    }

    public String getFilter4() {
        return filter4;
    }

    public String getFilter5() {
        return filter5;
    }

    public String getFilter6() {
        return filter6;
    }

    public String getFilter7() {
        return filter7;
    }

    public String getFilter8() {
        return filter8;
    }

    public String getFilter9() {
        return filter9;
    }

    public String getGuide() {
        return guide;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    /**
     * The Url getters prefix the stored image file name with a fixed host path, and return null
     * when the name is null or empty.
     */
    public String getImgUrl() {
        return img != null && !img.isEmpty() ? "https://www.audiotours.example/experiences/images/" + img : null;
    }

    public String getImghr() {
        return imghr;
    }

    public String getImghrUrl() {
        return imghr != null && !imghr.isEmpty() ? "https://www.audiotours.example/experiences/images/" + imghr : null;
    }

    public String getImglive() {
        return imglive;
    }

    public String getImgliveUrl() {
        return imglive != null && !imglive.isEmpty() ? "https://www.audiotours.example/experiences/images/" + imglive : null;
    }

    public String getInfoBullets() {
        return infoBullets;
    }

    public int getIntro() {
        return intro;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getLanguage() {
        return language;
    }

    public double getLat() {
        return lat;
    }

    public String getLink() {
        return link;
    }

    public double getLng() {
        return lng;
    }

    public String getLocutor() {
        return locutor;
    }

    public String getName() {
        return name;
    }

    public int getPlaceId() {
        return placeId;
    }

    /**
     * Returns the list passed to setPoints, not a copy, so a caller's changes affect
     * getNextPointTo and getPoint.
     */
    public List<Point> getPoints() {
        return points;
    }

    public List<PointVisited> getPointsVisited() {
        return pointsVisited;
    }

    public int getPrice() {
        return price;
    }

    public int getPricetier() {
        return pricetier;
    }

    public String getProductStoreId() {
        return productStoreId;
    }

    public double getRates() {
        return rates;
    }

    public String getSurname() {
        return surname;
    }

    public int getTotalpoints() {
        return totalpoints;
    }

    public float getTourRate() {
        return tourRate;
    }

    public float getTourRateFake() {
        return tourRateFake;
    }

    public String getTourRateImprove() {
        return tourRateImprove;
    }

    public String getTourRateText() {
        return tourRateText;
    }

    public String getTraductor() {
        return traductor;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getVideo() {
        return video;
    }

    public int getVotes() {
        return votes;
    }

    public int getWriterId() {
        return writerId;
    }

    public String getZipFile() {
        return zipFile;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isCircular() {
        return circular;
    }

    public boolean isCreatedByUser() {
        return createdByUser;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isEnextrelease() {
        return enextrelease;
    }

    public boolean isNextrelease() {
        return nextrelease;
    }

    public boolean isSome_visited() {
        return some_visited;
    }

    public boolean isTobuy() {
        return tobuy;
    }

    public void setDeaf(int deaf) {
        this.deaf = deaf;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    /**
     * The scan runs right after the records are stored. A list with no listened entry leaves an
     * earlier true some_visited unchanged.
     */
    public void setPointsVisited(List<PointVisited> pointsVisited) {
        this.pointsVisited = pointsVisited;
        checkVisited();
    }

    public void setSome_visited(boolean some_visited) {
        this.some_visited = some_visited;
    }

    /**
     * The constructor never sets the rating fields, so tourRate and tourRateFake stay 0 until
     * these setters run.
     */
    public void setTourRate(float tourRate) {
        this.tourRate = tourRate;
    }

    public void setTourRateFake(float tourRateFake) {
        this.tourRateFake = tourRateFake;
    }

    public void setTourRateImprove(String tourRateImprove) {
        this.tourRateImprove = tourRateImprove;
    }

    public void setTourRateText(String tourRateText) {
        this.tourRateText = tourRateText;
    }
}

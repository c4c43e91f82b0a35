/*
 * Gson item for one entry of ExperiencesResponse, holding names, language, media file names,
 * distances, filter slots, price and rating values, coordinates and many int flags. Every field
 * has a getter and none has a setter. The same word is bound under two casings ("name"/"Name",
 * "language"/"Language", "active"/"Active", "productStoreId"/"ProductStoreId"). Gson matches keys
 * case-sensitively, so each casing fills its own field. The camel-case getter reads the
 * capitalised key, and a lowercase-named getter reads the other. A missing key leaves 0, 0.0 or
 * null.
 */
package com.milalio.barcelona.data.milalio.responses;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class ExperienceResponse {

    @SerializedName(value = "objectId")
    private int objectId;

    /**
     * Lowercase "language" key, read by getlanguage; getLanguage reads the "Language" field
     * instead.
     */
    @SerializedName(value = "language")
    private String language;

    /**
     * defaultlang is a number, kept apart from both language strings.
     */
    @SerializedName(value = "defaultlang")
    private int defaultlang;

    /**
     * Lowercase "name" key, read by getname. If only "Name" arrives, this stays null while getName
     * has a value.
     */
    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "defaultZoom")
    private int defaultZoom;

    /**
     * created and updated are parsed into java.util.Date by the Gson instance in use, and are null
     * when their keys are missing.
     */
    @SerializedName(value = "created")
    private Date created;

    @SerializedName(value = "updated")
    private Date updated;

    @SerializedName(value = "link")
    private String link;

    @SerializedName(value = "distance")
    private int distance;

    @SerializedName(value = "guide")
    private String guide;

    /**
     * Read by getproductStoreId; getProductStoreId reads the separate "ProductStoreId" field.
     */
    @SerializedName(value = "productStoreId")
    private String productStoreId;

    @SerializedName(value = "intro")
    private int intro;

    /**
     * duration is a float, so fractional values are kept.
     */
    @SerializedName(value = "duration")
    private float duration;

    @SerializedName(value = "imglive")
    private String imglive;

    @SerializedName(value = "distanceToShowPlayButton")
    private int distanceToShowPlayButton;

    @SerializedName(value = "nextrelease")
    private int nextrelease;

    /**
     * Lowercase "active", read by getactive; getActive reads "Active".
     */
    @SerializedName(value = "active")
    private int active;

    @SerializedName(value = "img")
    private String img;

    @SerializedName(value = "tobuy")
    private int tobuy;

    /**
     * The key is "Downloaded" with a capital letter, so a lowercase "downloaded" key would not
     * fill this field.
     */
    @SerializedName(value = "Downloaded")
    private int downloaded;

    @SerializedName(value = "traductor")
    private String traductor;

    @SerializedName(value = "createdbyuser")
    private int createdByUser;

    @SerializedName(value = "deaf")
    private int deaf;

    @SerializedName(value = "infoBullets")
    private String infoBullets;

    @SerializedName(value = "imghr")
    private String imghr;

    @SerializedName(value = "description")
    private String description;

    /**
     * Capitalised key, like "PlaceId", "Votes", "Price", "Approved", "Totalpoints", "Rates" and
     * "WriterId"; the key's case must match exactly or the field stays at its default.
     */
    @SerializedName(value = "ZipFile")
    private String zipFile;

    @SerializedName(value = "PlaceId")
    private int placeId;

    @SerializedName(value = "country")
    private String country;

    @SerializedName(value = "surname")
    private String surname;

    @SerializedName(value = "distanceToStateArrival")
    private int distanceToStateArrival;

    @SerializedName(value = "delete")
    private int delete;

    @SerializedName(value = "circular")
    private int circular;

    @SerializedName(value = "Language")
    private String Language;

    @SerializedName(value = "Votes")
    private int votes;

    @SerializedName(value = "author")
    private String author;

    @SerializedName(value = "Price")
    private int price;

    /**
     * distanceToStart is a String while distance and the other distances are ints, so it has to be
     * parsed before any arithmetic.
     */
    @SerializedName(value = "distanceToStart")
    private String distanceToStart;

    @SerializedName(value = "Approved")
    private int approved;

    @SerializedName(value = "Name")
    private String Name;

    /**
     * filter1 to filter10 are ten fixed string slots with one getter each, and each is null when
     * its key is missing.
     */
    @SerializedName(value = "filter1")
    private String filter1;

    @SerializedName(value = "filter2")
    private String filter2;

    @SerializedName(value = "filter3")
    private String filter3;

    @SerializedName(value = "filter4")
    private String filter4;

    @SerializedName(value = "filter5")
    private String filter5;

    @SerializedName(value = "filter6")
    private String filter6;

    @SerializedName(value = "filter7")
    private String filter7;

    @SerializedName(value = "filter8")
    private String filter8;

    @SerializedName(value = "filter9")
    private String filter9;

    @SerializedName(value = "filter10")
    private String filter10;

    @SerializedName(value = "content")
    private int content;

    @SerializedName(value = "pricetier")
    private int pricetier;

    @SerializedName(value = "audioeditor")
    private String audioeditor;

    @SerializedName(value = "Totalpoints")
    private int totalpoints;

    @SerializedName(value = "expId")
    private int expId;

    @SerializedName(value = "Active")
    private int Active;

    @SerializedName(value = "audioguide")
    private int audioguide;

    /**
     * Rates is a double while Votes is an int.
     */
    @SerializedName(value = "Rates")
    private double rates;

    @SerializedName(value = "ProductStoreId")
    private String ProductStoreId;

    @SerializedName(value = "locutor")
    private String locutor;

    /**
     * The "introvideo" key fills the field named video, which getVideo returns.
     */
    @SerializedName(value = "introvideo")
    private String video;

    @SerializedName(value = "enextrelease")
    private int enextrelease;

    /**
     * lat and lng read 0.0 when missing, which is also a real coordinate, so a zero value alone
     * doesn't show that the key was absent.
     */
    @SerializedName(value = "lat")
    private double lat;

    @SerializedName(value = "lng")
    private double lng;

    @SerializedName(value = "WriterId")
    private int writerId;

    public int getObjectId() {
        return objectId;
    }

    public int getDefaultlang() {
        return defaultlang;
    }

    /**
     * Returns the capitalised "Name" field, not the lowercase "name" one.
     */
    public String getName() {
        return Name;
    }

    public int getDefaultZoom() {
        return defaultZoom;
    }

    public Date getCreated() {
        return created;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getLink() {
        return link;
    }

    public int getDistance() {
        return distance;
    }

    public String getGuide() {
        return guide;
    }

    /**
     * Returns the capitalised "ProductStoreId" field.
     */
    public String getProductStoreId() {
        return ProductStoreId;
    }

    public int getIntro() {
        return intro;
    }

    public float getDuration() {
        return duration;
    }

    public String getImglive() {
        return imglive;
    }

    public int getDistanceToShowPlayButton() {
        return distanceToShowPlayButton;
    }

    public int getNextrelease() {
        return nextrelease;
    }

    /**
     * Returns "Active", not "active".
     */
    public int getActive() {
        return Active;
    }

    public String getImg() {
        return img;
    }

    public int getTobuy() {
        return tobuy;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public String getTraductor() {
        return traductor;
    }

    public int getCreatedByUser() {
        return createdByUser;
    }

    public String getInfoBullets() {
        return infoBullets;
    }

    public String getImghr() {
        return imghr;
    }

    public String getDescription() {
        return description;
    }

    public String getZipFile() {
        return zipFile;
    }

    public int getPlaceId() {
        return placeId;
    }

    public String getCountry() {
        return country;
    }

    public String getSurname() {
        return surname;
    }

    public int getDistanceToStateArrival() {
        return distanceToStateArrival;
    }

    public int getDelete() {
        return delete;
    }

    public int getCircular() {
        return circular;
    }

    /**
     * Returns the capitalised "Language" field.
     */
    public String getLanguage() {
        return Language;
    }

    public int getVotes() {
        return votes;
    }

    public String getAuthor() {
        return author;
    }

    public int getPrice() {
        return price;
    }

    public String getDistanceToStart() {
        return distanceToStart;
    }

    public int getApproved() {
        return approved;
    }

    public String getFilter1() {
        return filter1;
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

    public String getFilter10() {
        return filter10;
    }

    public int getDeaf() {
        return deaf;
    }

    public int getContent() {
        return content;
    }

    public int getPricetier() {
        return pricetier;
    }

    public String getAudioeditor() {
        return audioeditor;
    }

    public int getTotalpoints() {
        return totalpoints;
    }

    public int getExpId() {
        return expId;
    }

    /**
     * Lowercase counterpart of getActive, reading the "active" key.
     */
    public int getactive() {
        return active;
    }

    public int getAudioguide() {
        return audioguide;
    }

    public double getRates() {
        return rates;
    }

    /**
     * Lowercase counterpart of getProductStoreId, reading the "productStoreId" key.
     */
    public String getproductStoreId() {
        return productStoreId;
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public String getLocutor() {
        return this.locutor;
    }

    public String getVideo() {
        return this.video;
    }

    public int getWriterId() {
        return this.writerId;
    }

    /**
     * Lowercase counterpart of getName, reading the "name" key.
     */
    public String getname() {
        return name;
    }

    /**
     * Lowercase counterpart of getLanguage, reading the "language" key.
     */
    public String getlanguage() {
        return language;
    }

    public int getEnextrelease() {
        return enextrelease;
    }

}

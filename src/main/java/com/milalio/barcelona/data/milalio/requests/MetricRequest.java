/*
 * Gson body for device and usage metrics. Every constructor sets platform and appname to fixed
 * values, sets language from the default Locale's language code and sets appversion to a fixed
 * number. It then copies whichever OS, brand, model, IP, location, experience and user details its
 * signature takes. Fields a constructor does not set keep Java defaults, null for strings and 0
 * for ints. By default Gson leaves null fields out of the JSON but still writes the zeros.
 * Subclasses add their own fields on top through super calls.
 */
package com.milalio.barcelona.data.milalio.requests;

import android.util.Log;

import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class MetricRequest {

    @SerializedName("platform")
    private String platform;
    @SerializedName("appname")
    private String appname;
    @SerializedName("language")
    private String language;
    @SerializedName("OSversion")
    private String OSversion;
    @SerializedName("phonebrand")
    private String phonebrand;
    @SerializedName("phonemodel")
    private String phonemodel;
    @SerializedName("ipaddress")
    private String ipaddress;
    @SerializedName("latlng")
    private String latlng;
    @SerializedName("experienceId")
    private int experienceId;
    @SerializedName("experienceLang")
    private String experienceLang;
    @SerializedName("userId")
    private int userId;

    @SerializedName("appversion")
    private int appVersion;

    public MetricRequest(String OSversion, String phonebrand, String phonemodel, String ipaddress) {
        this.platform = "android";
        this.appname = "barcelona";
        // Locale.getLanguage returns a lowercase ISO code such as en or es. This differs from the
        // uppercase codes that ExperienceListRequest sends.
        this.language = Locale.getDefault().getLanguage();
        this.OSversion = OSversion;
        this.phonebrand = phonebrand;
        this.phonemodel = phonemodel;
        this.ipaddress = ipaddress;
        // Every constructor sets this same fixed value, so changing it means editing all five
        // constructors.
        this.appVersion = 500011;
    }

    /**
     * Adds location; experienceId and userId stay 0, and experienceLang stays null.
     */
    public MetricRequest(String OSversion, String phonebrand, String phonemodel, String ipaddress, String latlng) {
        this.platform = "android";
        this.appname = "barcelona";
        this.language = Locale.getDefault().getLanguage();
        this.OSversion = OSversion;
        this.phonebrand = phonebrand;
        this.phonemodel = phonemodel;
        this.ipaddress = ipaddress;
        this.latlng = latlng;
        this.appVersion = 500011;
    }

    /**
     * SignUpMetricRequest calls this constructor. It leaves userId at 0.
     */
    public MetricRequest(String OSversion, String phonebrand, String phonemodel, String ipaddress, String latlng, int experienceId, String experienceLang) {
        this.platform = "android";
        this.appname = "barcelona";
        this.language = Locale.getDefault().getLanguage();
        this.OSversion = OSversion;
        this.phonebrand = phonebrand;
        this.phonemodel = phonemodel;
        this.ipaddress = ipaddress;
        this.latlng = latlng;
        this.experienceId = experienceId;
        this.experienceLang = experienceLang;
        this.appVersion = 500011;

        // Writes the whole toString output to the log at error level, under the tag tostring, each
        // time this constructor runs.
        Log.e("tostring", this.toString());
    }

    /**
     * Variant with a user but no experience: experienceId stays 0 and experienceLang stays null.
     */
    public MetricRequest(String OSversion, String phonebrand, String phonemodel,
                         String ipaddress, String latlng, int userId) {
        this.platform = "android";
        this.appname = "barcelona";
        this.language = Locale.getDefault().getLanguage();
        this.OSversion = OSversion;
        this.phonebrand = phonebrand;
        this.phonemodel = phonemodel;
        this.ipaddress = ipaddress;
        this.latlng = latlng;
        this.userId = userId;
        this.appVersion = 500011;
    }

    /**
     * The full variant, which UnlockTourRequest calls. It logs in the same way as the
     * seven-argument constructor.
     */
    public MetricRequest(String OSversion, String phonebrand, String phonemodel,
                         String ipaddress, String latlng, int experienceId, String experienceLang, int userId) {
        this.platform = "android";
        this.appname = "barcelona";
        this.language = Locale.getDefault().getLanguage();
        this.OSversion = OSversion;
        this.phonebrand = phonebrand;
        this.phonemodel = phonemodel;
        this.ipaddress = ipaddress;
        this.latlng = latlng;
        this.experienceId = experienceId;
        this.experienceLang = experienceLang;
        this.userId = userId;
        this.appVersion = 500011;

        Log.e("tostring", this.toString());
    }

    @Override
    public String toString() {
        // Debug text only, not the JSON form. Its labels differ from the wire keys (app for
        // appname, ip for ipaddress), and userId comes first.
        return "MetricRequest{" +
                "userId='" + userId + "'" +
                "platform='" + platform + '\'' +
                ", app='" + appname + '\'' +
                ", language='" + language + '\'' +
                ", OSversion='" + OSversion + '\'' +
                ", phonebrand='" + phonebrand + '\'' +
                ", phonemodel='" + phonemodel + '\'' +
                ", ip='" + ipaddress + '\'' +
                ", latlng='" + latlng + '\'' +
                ", experienceId=" + experienceId +
                ", experienceLang='" + experienceLang + '\'' +
                ", appversion='" + appVersion + '\'' +
                '}';
    }
}

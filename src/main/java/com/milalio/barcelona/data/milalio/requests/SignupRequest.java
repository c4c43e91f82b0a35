/*
 * Gson body for account signup. It holds the credentials, a fixed platform and app name, the
 * default locale's lowercase language code, and optional device and location details. Getters
 * expose the fields so that SignUpMetricRequest and SignUpFailMetricRequest can copy them into
 * metric bodies. setLatlng lets the location be filled in or replaced after construction.
 */
package com.milalio.barcelona.data.milalio.requests;

import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class SignupRequest {

    /**
     * The nick or nickname constructor argument is stored here and sent under username;
     * getNickname returns this field.
     */
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("password")
    private String password;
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

    /**
     * Short form: fullname, OS version, brand, model, IP and location stay null. Metrics built
     * from this object therefore carry nulls for all of them.
     */
    public SignupRequest(String nickname, String email, String password) {
        this.username = nickname;
        this.email = email;
        this.platform = "android";
        this.appname = "barcelona";
        this.language = Locale.getDefault().getLanguage();
        this.password = password;
    }

    /**
     * Full form. The location argument fills latlng, and setLatlng can still overwrite it later.
     */
    public SignupRequest(String nick, String email, String pass, String fullname, String osversion, String brand, String model, String ip, String location) {
        this.username = nick;
        this.email = email;
        this.fullname = fullname;
        this.platform = "android";
        this.appname = "barcelona";
        this.language = Locale.getDefault().getLanguage();
        this.password = pass;
        this.OSversion = osversion;
        this.phonebrand = brand;
        this.phonemodel = model;
        this.ipaddress = ip;
        this.latlng = location;
    }

    public String getAppname() {
        return appname;
    }

    public String getEmail() {
        return email;
    }

    public String getFullname() {
        return fullname;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public String getLanguage() {
        return language;
    }

    public String getLatlng() {
        return latlng;
    }

    public String getNickname() {
        return username;
    }

    public String getOSversion() {
        return OSversion;
    }

    public String getPassword() {
        return password;
    }

    public String getPhonebrand() {
        return phonebrand;
    }

    public String getPhonemodel() {
        return phonemodel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }
}

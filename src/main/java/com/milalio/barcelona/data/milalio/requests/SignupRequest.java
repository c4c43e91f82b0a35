package com.milalio.barcelona.data.milalio.requests;

import java.util.Locale;

import n8.c_2;

/**
 * Sign-up body. Platform and appname are fixed, and language comes from the default locale at
 * construction.
 */
public class SignupRequest {

    @c_2("username")
    private String username;
    @c_2("email")
    private String email;
    @c_2("fullname")
    private String fullname;
    @c_2("password")
    private String password;
    @c_2("platform")
    private String platform;
    @c_2("appname")
    private String appname;
    @c_2("language")
    private String language;
    @c_2("OSversion")
    private String OSversion;
    @c_2("phonebrand")
    private String phonebrand;
    @c_2("phonemodel")
    private String phonemodel;
    @c_2("ipaddress")
    private String ipaddress;
    @c_2("latlng")
    private String latlng;

    /**
     * Short form: fullname, the device fields and latlng stay null, so metrics built from it carry
     * nulls.
     */
    public SignupRequest(String nickname, String email, String password) {
        this.username = nickname;
        this.email = email;
        this.platform = "android";
        this.appname = "barcelona";
        this.language = Locale.getDefault().getLanguage();
        this.password = password;
    }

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

    /**
     * Named nickname but returns the username field, the value sent as username.
     */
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

    /**
     * Lets the location be filled in after construction, before the request or its metrics are
     * built.
     */
    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }
}

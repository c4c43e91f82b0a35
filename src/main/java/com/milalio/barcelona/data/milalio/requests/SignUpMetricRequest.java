/*
 * Signup metric that adds email and full name, sent as email and fullname, to the device metric.
 * Both constructors go through MetricRequest's seven-argument constructor, so userId stays 0 and
 * that constructor's logging runs.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class SignUpMetricRequest extends MetricRequest{

    @SerializedName("email")
    private String email;
    @SerializedName("fullname")
    private String fullName;

    public SignUpMetricRequest(String OSversion, String phonebrand, String phonemodel,
                               String ipaddress, String latlng, int experienceId,
                               String experienceLang, String email, String fullName) {
        super(OSversion, phonebrand, phonemodel, ipaddress, latlng, experienceId, experienceLang);

        this.email = email;
        this.fullName = fullName;
    }

    /**
     * Convenience form that reads the device, IP and location fields from a SignupRequest. Any of
     * those left unset on the SignupRequest arrive here as null.
     */
    public SignUpMetricRequest(SignupRequest signupRequest, int experienceId,
                               String experienceLang) {
        super(signupRequest.getOSversion(), signupRequest.getPhonebrand(), signupRequest.getPhonemodel(),
                signupRequest.getIpaddress(), signupRequest.getLatlng(), experienceId, experienceLang);

        this.email = signupRequest.getEmail();
        this.fullName = signupRequest.getFullname();
    }
}

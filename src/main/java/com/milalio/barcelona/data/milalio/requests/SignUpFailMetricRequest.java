/*
 * Metric for a failed signup. It copies device and location details and the email from a
 * SignupRequest, then adds the experience, the language code, the nickname (sent as username) and
 * a failure code. The full name is passed as null, so by default Gson omits fullname.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class SignUpFailMetricRequest extends SignUpMetricRequest {

    @SerializedName("username")
    private String nickname;
    @SerializedName("signupfailcode")
    private int failCode;

    public SignUpFailMetricRequest(SignupRequest signUp, int failCode, int experienceId, String languageCode) {
        super(signUp.getOSversion(), signUp.getPhonebrand(), signUp.getPhonemodel(), signUp.getIpaddress(),
                signUp.getLatlng(), experienceId, languageCode, signUp.getEmail(), null);
        this.nickname = signUp.getNickname();
        this.failCode = failCode;

    }

}

/*
 * Metric body recording how a tour was unlocked. It adds the price paid, the coupon code and the
 * unlock method to the full set of MetricRequest fields through the eight-argument super
 * constructor, which also writes its toString to the log.
 */
package com.milalio.barcelona.data.milalio.requests;

import com.google.gson.annotations.SerializedName;

public class UnlockTourRequest extends MetricRequest {

    /**
     * These are the intended unlockMethod values. The constructor accepts any string and does not
     * check it against them.
     */
    public static String UNLOCK_METHOD_FREE = "free";
    public static String UNLOCK_METHOD_COUPON = "coupon";
    public static String UNLOCK_METHOD_PURCHASE = "purchase";

    @SerializedName("pricepaid")
    private String pricePaid;
    @SerializedName("couponcode")
    private String couponCode;
    @SerializedName("unlockmethod")
    private String unlockMethod;

    public UnlockTourRequest(String OSversion, String phonebrand,
                             String phonemodel, String ipaddress,
                             String latlng, int experienceId, String experienceLang,
                             int userId, String couponCode, String pricePaid,
                             String unlockMethod) {
        super(OSversion, phonebrand, phonemodel, ipaddress, latlng, experienceId,
                experienceLang, userId);

        this.couponCode = couponCode;
        this.pricePaid = pricePaid;
        this.unlockMethod = unlockMethod;
    }
}

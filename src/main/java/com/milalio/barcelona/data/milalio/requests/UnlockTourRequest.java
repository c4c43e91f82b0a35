package com.milalio.barcelona.data.milalio.requests;

import n8.c_2;

public class UnlockTourRequest extends MetricRequest {

    /**
     * Expected unlockMethod values. The constructor accepts any string without checking.
     */
    public static String UNLOCK_METHOD_FREE = "free";
    public static String UNLOCK_METHOD_COUPON = "coupon";
    public static String UNLOCK_METHOD_PURCHASE = "purchase";

    @c_2("pricepaid")
    private String pricePaid;
    @c_2("couponcode")
    private String couponCode;
    @c_2("unlockmethod")
    private String unlockMethod;

    /**
     * Sends experience and user together through the full parent constructor. The price stays a
     * string as given.
     */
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

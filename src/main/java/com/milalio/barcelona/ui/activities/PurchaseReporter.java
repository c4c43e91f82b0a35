/*
 * Single-method callback for a purchase report. Device details, price and unlock method arrive as
 * strings, next to an optional location.
 */
package com.milalio.barcelona.ui.activities;

import android.location.Location;

/** Where ExperienceMapActivity's PurchaseFallbackCallback hands the purchase report, with the location when it has one. */
interface PurchaseReporter {
    void sendPurchaseReport(String osVersion, String brand, String deviceName, String localIp, String pricePaid, String unlockMethod, Location location);
}

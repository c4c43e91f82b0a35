package com.milalio.barcelona.ui.activities;

import android.location.Location;

/** Where ExperienceMapActivity's PurchaseFallbackCallback hands the purchase report, with the location when it has one. */
interface PurchaseReporter {
    void sendPurchaseReport(String os, String serial, String m_Device, String mac, String unlockPlatform, String unlockMethod, Location location);
}

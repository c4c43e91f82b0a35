// Stand-in for Play services' LocationRequest (play-services-location). The stand-in client asks
// the LocationManager for updates at most every fastest interval.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority = 102;
    long interval = 3600000;
    long fastestInterval = 600000;

    public LocationRequest() {
    }

    /**
     * Unchecked; Play services rejects unknown priorities and negative intervals with
     * IllegalArgumentException.
     */
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }
}

// Stand-in for the Google Maps SDK's Gap (play-services-maps): a gap, in pixels, in a line's
// stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        this.length = length;
    }
}

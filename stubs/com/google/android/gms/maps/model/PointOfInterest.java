// Stand-in for the Google Maps SDK's PointOfInterest (play-services-maps): a base-map place that
// was tapped. The stand-in map draws no base map, so it never hands one out.
package com.google.android.gms.maps.model;

public final class PointOfInterest {
    public final LatLng latLng;
    public final String placeId;
    public final String name;

    public PointOfInterest(LatLng latLng, String placeId, String name) {
        this.latLng = latLng;
        this.placeId = placeId;
        this.name = name;
    }
}

// Stand-in for the Google Maps SDK's Polyline (play-services-maps): a line kept by the stand-in
// GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private List<PatternItem> pattern;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return new java.util.ArrayList<>(options.points);
    }

    public int getColor() {
        return options.color;
    }

    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
    }
}

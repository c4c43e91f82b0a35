// Stand-in for the Google Maps SDK's Projection (play-services-maps): Web Mercator between the
// camera's view (256 dp wide world at zoom 0) and latitude/longitude.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double world, centreX, centreY;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.world = 256 * density * Math.pow(2, camera.zoom);
        this.centreX = x(camera.target.longitude) * world;
        this.centreY = y(camera.target.latitude) * world;
        this.width = width;
        this.height = height;
    }

    /** Longitude as a fraction of the world's width. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height (Mercator). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2), x * 360 - 180);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location.longitude) * world - centreX + width / 2.0),
                (int) Math.round(y(location.latitude) * world - centreY + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        return latLng((centreX + point.x - width / 2.0) / world, (centreY + point.y - height / 2.0) / world);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
    }
}

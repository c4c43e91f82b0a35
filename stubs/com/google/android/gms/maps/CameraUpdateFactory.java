// Stand-in for the Google Maps SDK's CameraUpdateFactory (play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, width, height, density) -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, width, height, density) -> CameraPosition.fromLatLngZoom(latLng, current.zoom));
    }

    /** The largest zoom (at most 21) at which the bounds fit inside the map less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
            }
            double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
            double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
            double world = 256 * density;
            double zoom = Math.min(Math.log((width - 2.0 * padding) / ((east - west) * world)),
                    Math.log((height - 2.0 * padding) / ((south - north) * world))) / Math.log(2);
            return CameraPosition.fromLatLngZoom(Projection.latLng((west + east) / 2, (north + south) / 2), (float) Math.max(0, Math.min(21, zoom)));
        });
    }
}

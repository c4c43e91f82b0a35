// Stand-in for the Places SDK's Place (com.google.android.libraries.places): a fetched place
// holding the fields that were asked for (null for the others).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    /**
     * Only three fields; the SDK's Place.Field has many more, such as ADDRESS.
     */
    public enum Field { ID, NAME, LAT_LNG }

    private final String name;
    private final LatLng latLng;

    private Place(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public static final class Builder {
        private String name;
        private LatLng latLng;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Place build() {
            return new Place(name, latLng);
        }
    }
}

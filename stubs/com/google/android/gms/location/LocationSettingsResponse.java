// Stand-in for Play services' LocationSettingsResponse (play-services-location): the answer that
// the location settings are met.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}

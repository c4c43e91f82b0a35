// Stand-in for the Google Maps SDK's PatternItem (play-services-maps): one step of a line's
// stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
    PatternItem() {
    }
}

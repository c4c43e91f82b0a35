/*
 * A Robolectric shadow that replaces Geocoder, so lookups need no network. Tests register spots
 * with know, and the shadowed getFromLocation keeps those within 50 m of the asked point, measured
 * with Location.distanceBetween. It sorts them nearest first and cuts the list to maxResults. The
 * spot list is static and shared by every Geocoder, and Robolectric calls reset between tests, so
 * no spots leak from one test into the next.
 */
package start;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's geocoder under Robolectric (use it with @Config(shadows = Geocoding.class)): reverse
 * geocoding answers the addresses of the known spots within 50 m, nearest first, and nothing
 * elsewhere.
 */
@Implements(Geocoder.class)
public class Geocoding {
    private static final List<Address> known = new ArrayList<>();
    /** The thread of the latest lookup. */
    public static volatile Thread caller;

    /** A spot the geocoder knows, by its first address line. */
    public static void know(double latitude, double longitude, String line) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, line);
        known.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        caller = Thread.currentThread();
        List<Address> found = new ArrayList<>();
        for (Address address : known) {
            if (distance(address, latitude, longitude) <= 50) found.add(address);
        }
        found.sort((a, b) -> Float.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)));
        // E.g. three spots within 50 m and maxResults 1 give only the nearest; maxResults 0 gives
        // an empty list.
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    private static float distance(Address address, double latitude, double longitude) {
        float[] metres = new float[1];
        Location.distanceBetween(address.getLatitude(), address.getLongitude(), latitude, longitude, metres);
        return metres[0];
    }

    @Resetter
    public static void reset() {
        known.clear();
    }
}

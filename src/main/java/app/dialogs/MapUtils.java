/*
 * Draws map markers by inflating a layout, measuring it, and rendering it into a bitmap that
 * becomes the marker icon. The batch methods clear the map, add one marker per item, and store
 * each marker back on its Place or Point so callers can reach it later. Each batch uses a big
 * layout for the selected item and a small one for the rest. The camera helpers either fit a set
 * of coordinates into view or centre on one marker.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Place;
import com.milalio.barcelona.domain.entities.milalio.Point;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
    public static Marker addInitialMarker(GoogleMap googleMap, double lat, double lon, Context context) {
        if(googleMap != null) {
            LatLng position = new LatLng(lat, lon);
            // The same layout is passed for both states, so the selected flag has no effect here.
            // No text is passed, so any marker_text view is cleared.
            Bitmap marker = createMarkerBitmap(null, true, R.layout.marker_initial, R.layout.marker_initial, context);
            return googleMap.addMarker(new MarkerOptions()
                    .position(position).draggable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(marker)));
        }
        return null;
    }

    public static Marker addNavigateMarker(GoogleMap googleMap, double lat, double lon, Context context) {
        if(googleMap != null) {
            // Unlike addInitialMarker, this clears every existing marker first, leaving the
            // navigate marker alone on the map.
            googleMap.clear();
            LatLng position = new LatLng(lat, lon);
            Bitmap marker = createMarkerBitmap(null, true, R.layout.marker_navigate, R.layout.marker_navigate, context);
            return googleMap.addMarker(new MarkerOptions()
                    .position(position).draggable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(marker)));
        }
        return null;
    }

    public static List<Place> addPlaceMarkers(GoogleMap googleMap, List<Place> places, Place selected, Context context) {

        if (googleMap != null) {
            // Clearing first removes every marker from the previous call. The markers that Place
            // objects still hold then no longer show on the map.
            googleMap.clear();

            if(places != null) {
                LatLng position;
                Bitmap marker;
                for (Place place : places) {
                    position = new LatLng(place.getLatitude(), place.getLongitude());

                    marker = createMarkerBitmap(
                            null,
                            place == selected,
                            place.isLocal() ? R.layout.marker_navigation_big : R.layout.marker_hearth_big,
                            place.isLocal() ? R.layout.marker_navigation_small : R.layout.marker_hearth_small,
                            context);
                    place.setMarker(googleMap.addMarker(new MarkerOptions()
                            .position(position).draggable(false)
                            .icon(BitmapDescriptorFactory.fromBitmap(marker))));
                }
            }

        }
        // The same list comes back, now with a marker set on each place. It is null if places was
        // null.
        return places;

    }

    public static List<Place> addFavoritePlaceMarkers(GoogleMap googleMap, List<Place> places, Place selected, Context context) {

        if (googleMap != null) {
            googleMap.clear();

            if(places != null) {
                LatLng position;
                Bitmap marker;
                for (Place place : places) {
                    position = new LatLng(place.getLatitude(), place.getLongitude());

                    marker = createMarkerBitmap(
                            null,
                            place == selected,
                            place.isLocal() ? R.layout.marker_navigation_big_fav : R.layout.marker_hearth_big,
                            place.isLocal() ? R.layout.marker_navigation_small_fav : R.layout.marker_hearth_small,
                            context);
                    place.setMarker(googleMap.addMarker(new MarkerOptions()
                            .position(position).draggable(false)
                            .icon(BitmapDescriptorFactory.fromBitmap(marker))));
                }
            }

        }
        return places;

    }

    public static List<Point> addPointMarkers(GoogleMap googleMap, List<Point> points, Point selected, Context context) {
        if (googleMap != null) {
            googleMap.clear();

            LatLng position;
            Bitmap marker;
            for (Point point : points) {
                position = new LatLng(point.getLatitude(), point.getLongitude());
                marker = createMarkerBitmap(
                        String.valueOf(point.getOrder() + 1),
                        point == selected,
                        R.layout.marker_point_big,
                        R.layout.marker_point_small,
                        context);
                point.setMarker(googleMap.addMarker(new MarkerOptions()
                        .position(position).draggable(false)
                        .icon(BitmapDescriptorFactory.fromBitmap(marker))));
            }
        }
        return points;
    }

    public static void zoomToBounds(GoogleMap googleMap, List<LatLng> locations) {
        if(googleMap != null && locations != null && !locations.isEmpty()) {
            int padding = 0; // offset from edges of the map in pixels
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng p : locations) {
                // Every location widens the bounds, so the camera frames all of them with no edge
                // padding.
                builder.include(p);
            }
            LatLngBounds zoomBounds = builder.build();
            try {
                // Any exception from moving the camera is logged and not rethrown, so the camera
                // simply stays where it was.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(zoomBounds, padding));
            }catch(Exception e) {
                Log.e("MapUtils", e.getLocalizedMessage(), e);
            }
        }
    }

    private static Bitmap createMarkerBitmap(String text, boolean selected, int selectedLayout, int unselectedLayout, Context context){
        // For example, selected true with the big and small point layouts inflates the big one.
        int layout = selected ? selectedLayout : unselectedLayout;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layout, null);
        TextView markerText = view.findViewById(R.id.marker_text);
        // Layouts without a marker_text view are allowed; the text step is just skipped.
        if(markerText != null) markerText.setText(text);

        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // An UNSPECIFIED spec with size 0 lets the view measure at its natural wrap-content size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The view must be laid out before drawing, or it would render with zero bounds.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap is exactly the measured size, and ARGB_8888 keeps transparency around the
        // marker shape.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static List<LatLng> toLatLngs(List<Place> places){
        List<LatLng> list = new ArrayList<>();

        // A null list yields an empty list, not null.
        if(places != null) {
            for (Place place : places) {
                list.add(new LatLng(place.getLatitude(), place.getLongitude()));
            }
        }

        return list;
    }

    public static void moveCameraToMarker(Marker marker, GoogleMap googleMap){
        if(marker != null && googleMap != null){
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            // A z-index of 100 draws this marker above markers left at a lower z-index.
            marker.setZIndex(100.0f);
        }
    }
}

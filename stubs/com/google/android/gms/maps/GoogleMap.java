// Stand-in for the Google Maps SDK's GoogleMap (play-services-maps). It draws no tiles: it keeps
// the markers, lines, camera, settings and listeners, and its plain view turns taps, long presses
// and drags into the marker-click (default: centre on the marker), map-click, map-long-click and
// camera-idle listeners. Its my-location layer adds the SDK's my-location button under the SDK's
// own view ids (2, beside 1), which moves the camera to the last fused location.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnPoiClickListener {
        void onPoiClick(PointOfInterest poi);
    }

    final FrameLayout view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private boolean loaded, dragged;
    private View myLocationControls;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;

    GoogleMap(Context context) {
        GestureDetector gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Double-tap, pinch and other zoom gestures are not handled; the Maps SDK zooms on
                // them by default.
                tap(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Draggable markers are not dragged here; in the Maps SDK a long press on one
                // starts its drag.
                if (mapLongClickListener != null) mapLongClickListener.onMapLongClick(at(e));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                Point centre = new Point(view.getWidth() / 2 + Math.round(dx), view.getHeight() / 2 + Math.round(dy));
                camera = CameraPosition.fromLatLngZoom(getProjection().fromScreenLocation(centre), camera.zoom);
                dragged = true;
                return true;
            }
        });
        view = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                // Loaded means first laid out here; the Maps SDK waits until the map has finished
                // rendering.
                if (!loaded) {
                    loaded = true;
                    fireMapLoaded();
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                gestures.onTouchEvent(event);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dragged) {
                    dragged = false;
                    cameraMoved();
                }
                return true;
            }
        };
    }

    private LatLng at(MotionEvent e) {
        return getProjection().fromScreenLocation(new Point(Math.round(e.getX()), Math.round(e.getY())));
    }

    /** A marker's image stands 48 dp wide and tall on its position (bottom centre); the top one wins. */
    private void tap(MotionEvent e) {
        Projection projection = getProjection();
        float size = 48 * view.getResources().getDisplayMetrics().density;
        Marker hit = null;
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(e.getX() - p.x) <= size / 2 && e.getY() <= p.y && e.getY() >= p.y - size
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) hit = marker;
        }
        if (hit != null) {
            // Without a listener, or when it returns false, only the camera moves; the Maps SDK
            // also opens the marker's info window.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) animateCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(at(e));
        }
    }

    private void fireMapLoaded() {
        main.post(() -> {
            OnMapLoadedCallback callback = mapLoadedCallback;
            mapLoadedCallback = null;
            if (callback != null) callback.onMapLoaded();
        });
    }

    private void cameraMoved() {
        main.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    /**
     * Options without a position are accepted here; the Maps SDK's addMarker throws
     * IllegalArgumentException for them.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** For tests (not in the real API): the lines on the map, in the order they were added. */
    public List<Polyline> polylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.from(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
        cameraMoved();
    }

    /** Moves at once: the stand-in has nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * No permission check: the Maps SDK throws SecurityException when neither location permission
     * has been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && myLocationControls == null) {
            Context context = view.getContext();
            LinearLayout controls = new LinearLayout(context);
            View beside = new View(context);
            beside.setId(1);
            ImageView button = new ImageView(context);
            button.setId(2);
            button.setImageResource(android.R.drawable.ic_menu_mylocation);
            button.setOnClickListener(v -> LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (location != null) animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                    }));
            controls.addView(beside);
            controls.addView(button);
            view.addView(controls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            myLocationControls = controls;
        } else if (!enabled && myLocationControls != null) {
            view.removeView(myLocationControls);
            myLocationControls = null;
        }
    }

    /** The listener fires once, when the map has been laid out (at once, posted, if it has). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) fireMapLoaded();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    /** The stand-in draws no base map, so there is no point of interest to tap. */
    public void setOnPoiClickListener(OnPoiClickListener listener) {
    }
}

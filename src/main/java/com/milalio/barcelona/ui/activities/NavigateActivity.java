/*
 * Shows walking navigation to one destination, either a tour stop passed as a Point or a place
 * passed as name and coordinates, on a map with distance, progress and arrival time. init reads
 * the intent extras, starts fused location updates and asks the map fragment for the map. Each fix
 * then runs updateDistance, updateProgress, checkArrival and updateEta in that order, because the
 * later steps read the distances the first one sets. Once the map has loaded it places markers,
 * moves the camera and draws a dotted route, either from the Directions web service through two
 * chained AsyncTasks or from the path stored in the Point. Arrival within arrivalDistance stops
 * updates, returns the Point as the result and shows a dialog, or a notification while paused.
 */
package com.milalio.barcelona.ui.activities;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Point;
import com.milalio.barcelona.ui.components.NSupportMapFragment;
import com.milalio.barcelona.ui.components.NavigateDebugView;
import com.milalio.barcelona.ui.dialogs.AccuracyDialog;

import dialogs.NavigateDialog;

import app.dialogs.AppUtils;
import app.dialogs.MapUtils;
import app.dialogs.NotificationHelper;
import app.dialogs.PermissionHelper;
import app.dialogs.RouteParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so the map fragment hands over the GoogleMap, and
 * AccuracyDialog.CloseListener so closing that dialog ends the screen.
 */
public class NavigateActivity extends BaseActivity implements OnMapReadyCallback, AccuracyDialog.CloseListener {
    @BindView(R.id.navigate_title_spam)
    TextView nextStepView;
    @BindView(R.id.navigate_title)
    TextView titleView;
    @BindView(R.id.navigate_subtitle)
    TextView subtitleView;
    @BindView(R.id.navigate_distance)
    TextView distanceView;
    @BindView(R.id.navigate_time)
    TextView timeView;
    @BindView(R.id.navigate_girl)
    ImageView girlView;
    @BindView(R.id.navigate_separator_1)
    View separator1;
    @BindView(R.id.navigate_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.navigate_info_1_image)
    ImageView info1ImageView;
    @BindView(R.id.navigate_info_2_image)
    ImageView info2ImageView;
    @BindView(R.id.navigate_info_1_number)
    TextView info1NumberView;
    @BindView(R.id.navigate_info_2_number)
    TextView info2NumberView;
    @BindView(R.id.navigate_my_location)
    FloatingActionButton myLocationButton;
    @BindView(R.id.navigate_info_text_group)
    Group infoTextGroup;
    @BindView(R.id.navigate_info_arrow_group)
    Group infoArrowGroup;
    @BindView(R.id.navigate_debug_view)
    NavigateDebugView debugView;
    @BindView(R.id.navigate_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.navigate_map_layout)
    FrameLayout mapLayout;
    @BindView(R.id.navigate_map_listen)
    AppCompatButton listenButton;
    @BindView(R.id.navigate_map_group)
    Group mapGroup;
    @BindView(R.id.navigate_no_sensors_group)
    Group noSensorsGroup;

    private GoogleMap map;
    /**
     * Built-in my-location button of the map, captured only when location permission is held; it
     * stays null otherwise, and then the custom button asks for permission instead.
     */
    private View myLocationView;
    /**
     * Latest fix from the fused provider; null until the first callback.
     */
    private Location currentLocation;
    private String placeName, address;
    private double latitude, longitude;
    /**
     * initialDistance is the first computed distance and is never reset; remainingDistance is
     * rewritten on each fix and is null until then.
     */
    private Double initialDistance, remainingDistance;
    /**
     * True between onPause and onResume; decides between the arrival dialog and a notification.
     */
    private boolean paused;
    private boolean backPressBlocked;
    private FusedLocationProviderClient locationClient;
    private int progressPercent;
    /**
     * Set by the camera-idle listener when the camera target is within 10 m of the user; while
     * true, each fix re-centres the camera on the user.
     */
    private boolean nearDestination = false;
    /**
     * Set when the map loaded before the first fix on a first stop or a place, so the location
     * callback must replay onMapReady.
     */
    private boolean waitingForFix;
    private AccuracyDialog accuracyDialog;
    private ConstraintSet mapLayoutConstraints = new ConstraintSet(), defaultConstraints = new ConstraintSet();
    private Point point, pointBefore;
    /**
     * content is only read for places (default 1), so it stays 0 for tours; playButtonDistance and
     * arrivalDistance are metres compared against remainingDistance.
     */
    private int content, playButtonDistance, arrivalDistance, zoomLevel;
    private boolean isTour;
    /**
     * Largest distance in metres from a tour's start at which walking directions are fetched; 0
     * when the extra is absent.
     */
    private float arrivalRadius;
    /**
     * Runs on the looper passed in startLocationUpdates, the main thread here, so it may change
     * views directly.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            currentLocation = locationResult.getLastLocation();
            // The map loaded before the first fix: its first-stop steps run now.
            if (waitingForFix) {
                waitingForFix = false;
                onMapReady(map);
            }
            //UPDATE UI
            updateDistance();
            // updateDistance sets remainingDistance and, on the first fix, initialDistance, which
            // this and the next two calls read.
            updateProgress();
            checkArrival();
            updateEta();

            // The listen button shows only within playButtonDistance and only when content is 0,
            // as for tours; with the default 30 m, a tour at 25 m shows it and at 40 m hides it.
            if (remainingDistance <= playButtonDistance) {
                if (content != 0) {
                    listenButton.setVisibility(View.GONE);
                } else {
                    listenButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (content != 0) {
                    listenButton.setVisibility(View.GONE);
                } else {
                    listenButton.setVisibility(View.GONE);
                }
            }

            //DEBUG
            debugView.setUserLocation(currentLocation);
            // Clicking the map's own button re-centres on the user; it happens only while the
            // camera was last idle on the user, so panning away stops the following.
            if (myLocationView != null) {
                if (nearDestination) {
                    myLocationView.callOnClick();
                }
            }
        }
    };

    /**
     * Turns covered distance into a percentage: initial 500 m and remaining 200 m give (500 - 200)
     * / 500 * 100 = 60, shown on the bar and as a 0.6 horizontal bias that slides girlView along
     * the layout.
     */
    private void updateProgress() {
        ConstraintSet set;

        if (initialDistance != null) {
            if (initialDistance > 0) {
                progressPercent = (int) (((initialDistance - remainingDistance) / initialDistance) * 100.0);
            } else {
                // A start distance of 0 or less, possible when the first fix is within a few
                // metres, would divide by zero or flip the sign, so progress stays 0.
                progressPercent = 0;
            }
        }

        // Walking away makes remaining exceed initial and the percent negative; the bar and the
        // bias clamp it to 0, while the debug view gets the raw value.
        progressBar.setProgress(progressPercent >= 0 ? progressPercent : 0);

        // Cloning the current layout each time keeps every other constraint and changes only the
        // bias.
        set = new ConstraintSet();
        set.clone(constraintLayout);
        float bias = (float) progressPercent / 100;
        set.setHorizontalBias(girlView.getId(), bias >= 0 ? bias : 0);
        set.applyTo(constraintLayout);

        debugView.setProgress(progressPercent);
    }

    /**
     * Formats the straight-line distance to the destination and stores it as remainingDistance. A
     * latitude difference of 0.001 and no longitude difference give round(0.001 * 90000) - 6 = 84,
     * shown as "84 m".
     */
    private void updateDistance() {
        // Approximate distance in metres from the coordinate difference
        double difLat = currentLocation.getLatitude() - latitude,
                difLng = currentLocation.getLongitude() - longitude,
                distance = Math.round(Math.sqrt(Math.pow(difLat, 2) + Math.pow(difLng, 2)) * 90000) - 6, kilometers, rest, result;
        String unit, text;

        // Taken before the clamp below, so a very close first fix can leave initialDistance
        // negative, which updateProgress then treats as 0 progress.
        if (initialDistance == null) {
            initialDistance = distance;
        }

        if (distance < 0) {
            distance = 0;
        }

        if (distance < 1000.0) {
            unit = " m";
            text = Double.valueOf(distance).intValue() + unit;
        } else {
            kilometers = distance / 1000.0;
            if (kilometers < 100.0) {

                //ROUND
                rest = Math.round((kilometers % 1) * 10);
                // Below 100 km one decimal is kept unless it rounds to .0 or up to the next whole
                // number: 2.34 km gives rest 3 and "2.3 km", while 2.97 km gives rest 10 and "3.0
                // km", since result is a double.
                if (rest == 0 || rest == 10) {
                    result = Math.round(kilometers);
                } else {
                    BigDecimal bigDecimal = new BigDecimal(kilometers);
                    result = bigDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
                }

            } else {
                // From 100 km only whole kilometres remain, so 123.4 becomes "123.0 km".
                result = Math.round(kilometers);
            }
            unit = " km";
            text = result + unit;
        }

        remainingDistance = distance;
        distanceView.setText(text);
    }

    /**
     * Must run after ButterKnife.bind because every step touches bound views, and readIntentExtras
     * must come first because later steps use the name, address and coordinates. Location updates
     * start before the map is requested, so either the first fix or the loaded map can come first.
     */
    private void init() {
        readIntentExtras();
        listenButton.setVisibility(View.GONE);
        nextStepView.setText(R.string.next_step);
        titleView.setText(placeName);
        timeView.setText("--");
        subtitleView.setText(address);
        debugView.setDestination(latitude, longitude);
        accuracyDialog = new AccuracyDialog(this, this);
        startLocationUpdates();
        NSupportMapFragment mapFragment = (NSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.navigate_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            mapFragment.setListener(new NSupportMapFragment.OnTouchListener() {
                @Override
                public void onTouch() {
                }
            });
        }
        setupConstraints();
        // HIDE_MAP hides only the map group; distance, progress and arrival keep running.
        boolean hideMap = getIntent().getBooleanExtra("HIDE_MAP", false);
        mapGroup.setVisibility(hideMap ? View.GONE : View.VISIBLE);

        // The dialog's flag is true for places and for stops with order 0 or lower.
        NavigateDialog navigateDialog = new NavigateDialog(this, point == null || point.getOrder() <= 0);
        navigateDialog.show();
    }

    /**
     * Runs on each fix. Once within arrivalDistance, such as 12 m against the default 15, updates
     * stop so this fires once, the Point (null for a place) goes into the result, and the dialog
     * or notification follows.
     */
    private void checkArrival() {
        if (remainingDistance <= arrivalDistance) {
            locationClient.removeLocationUpdates(locationCallback);
            Intent intent = new Intent();
            intent.putExtra("POINT", point);
            setResult(Activity.RESULT_OK, intent);
            showArrivalDialog(false);
        }
    }


    /**
     * Scales the stored leg duration by the share of the leg still left: a 1000 m leg between the
     * previous and current stop, a 600 s duration and 250 m remaining give 250 * 600 / 1000 = 150
     * s, 2.5 min, shown as "3 min".
     */
    private void updateEta() {
        double distanceBefore = 1;

        // For a place, and for a first stop whose pointBefore is the same Point, the references
        // match and distanceBefore stays 1.
        if (point != pointBefore) {
            //Hallar distancia entre el punto actual y el anterior para hallar la velocidad
            Location before = new Location("Punto");
            before.setLatitude(pointBefore.getLatitude());
            before.setLongitude(pointBefore.getLongitude());
            Location actual = new Location("Punto");
            actual.setLatitude(point.getLatitude());
            actual.setLongitude(point.getLongitude());
            distanceBefore = before.distanceTo(actual);
        }

        // Any missing link in the route chain, or a null point as for places, leaves duration at
        // 1, so with distanceBefore also 1 the eta equals remainingDistance in seconds.
        double duration = 1.0;
        try {
            duration = point.getRoute().getToNextPoint().getDuration().getValue();
        } catch (Exception e) {
        }

        double eta = (remainingDistance * duration) / distanceBefore;
        double etaMinutes = eta / 60;

        if (etaMinutes > 99) {
            timeView.setText(R.string.txt_far);
            return;
        }

        // ceil makes any positive eta at least 1 minute, so "--" appears only when the eta is 0,
        // as on reaching 0 m.
        int minutes = (int) Math.ceil(etaMinutes);
        if (minutes == 0) {
            timeView.setText("--");
        } else {
            String etaText = minutes + " min";
            timeView.setText(etaText);
        }

    }


    /**
     * Reads the whole response body as one string with the line breaks dropped; a failure while
     * connecting or reading is logged and yields an empty string, and only a failure to close is
     * thrown. It blocks, so it is called from doInBackground.
     */
    private String fetchUrl(String url) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();


        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            if (iStream != null) iStream.close();
            if (urlConnection != null) urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Parses Directions JSON off the main thread with RouteParser into routes, each a list of maps
     * holding "lat" and "lng" strings, then draws them on the main thread.
     */
    private class DirectionsParseTask
            extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            // Stays null when the JSON is invalid, as with the empty string fetchUrl returns on
            // failure, and onPostExecute then draws nothing.
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);
                RouteParser parser = new RouteParser();
                routes = parser.parseRoutes(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points;
            PolylineOptions lineOptions = null;

            if (result == null) {
                return;
            }

            // Each route gets a start marker at its first point, but lineOptions is replaced per
            // route, so only the last route becomes a polyline.
            for (int i = 0; i < result.size(); i++) {
                points = new ArrayList<>();
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    if (j == 0) {
                        MapUtils.addInitialMarker(map, lat, lng, NavigateActivity.this);
                    }
                    points.add(position);
                }

                lineOptions.addAll(points);
                lineOptions.width(18);
                lineOptions.color(ContextCompat.getColor(NavigateActivity.this, R.color.newBlue));
                lineOptions.geodesic(true);
            }
            if (lineOptions == null) {
                return;
            }

            // Drawn as dots separated by 12-pixel gaps.
            map.addPolyline(lineOptions).setPattern(Arrays.asList(new Dot(), new Gap(12)));
        }
    }

    /**
     * Either fetches Directions JSON for the user-to-destination leg and hands it to
     * DirectionsParseTask, or, when fetchDirections is false, skips the network and draws the leg
     * stored in the Points.
     */
    private class DirectionsFetchTask extends AsyncTask<String, Void, String> {

        boolean fetchDirections;

        public DirectionsFetchTask(boolean fetchDirections) {
            this.fetchDirections = fetchDirections;
        }


        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {

                //FETCH FROM DIRECTIONS API
                if (fetchDirections) {
                    // Reads currentLocation on the background thread; onMapLoaded starts this task
                    // only once a fix exists.
                    LatLng origin = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    LatLng destination = new LatLng(latitude, longitude);

                    data = fetchUrl(buildDirectionsUrl(origin, destination));
                }


            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {

            //FETCH FROM DIRECTIONS API
            if (fetchDirections) {
                DirectionsParseTask parserTask = new DirectionsParseTask();
                parserTask.execute(result);
            } else {
                ArrayList<LatLng> points = new ArrayList<>();
                PolylineOptions lineOptions = new PolylineOptions();

                //Using the route stored in the points
                if (point.getPath() == null || point.getPath().size() == 0) {
                    // Without a stored path the line is assembled from the previous stop's route
                    // position, the steps of this Point's route to the next point, and this
                    // Point's route position, in that order.
                    LatLng firstPoint = new LatLng(pointBefore.getRoute().getPosition().getLat(), pointBefore.getRoute().getPosition().getLng());
                    points.add(firstPoint);

                    for (int j = 0; j < point.getRoute().getToNextPoint().getRoute().size(); j++) {
                        com.milalio.barcelona.data.milalio.responses.Latlng latlng = point.getRoute().getToNextPoint().getRoute().get(j).getLatlng();
                        LatLng position = new LatLng(latlng.getLat(), latlng.getLng());
                        points.add(position);
                    }

                    LatLng lastPoint = new LatLng(point.getRoute().getPosition().getLat(), point.getRoute().getPosition().getLng());
                    points.add(lastPoint);
                } else {
                    for (int j = 0; j < point.getPath().size(); j++) {

                        LatLng position = new LatLng(point.getPath().get(j).getLat(), point.getPath().get(j).getLng());
                        points.add(position);
                    }
                }

                lineOptions.addAll(points);
                lineOptions.width(18);
                lineOptions.color(ContextCompat.getColor(NavigateActivity.this, R.color.newBlue));
                lineOptions.geodesic(true);
                map.addPolyline(lineOptions).setPattern(Arrays.asList(new Dot(), new Gap(12)));

            }

        }
    }

    /**
     * Builds a walking-mode Directions request with the key taken from a string resource; the base
     * address can be replaced through the milalio.directions.url system property.
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + "sensor=false" + "&" + "mode=walking";

        // Output format
        String output = "json";

        String key = "&key=" + getResources().getString(R.string.key1);
        return System.getProperty("milalio.directions.url", "https://maps.googleapis.com/") + "maps/api/directions/" + output + "?" + parameters + key;
    }


    /**
     * Returns the first address line for the coordinates, or null when the geocoder finds nothing
     * or throws IOException; it runs synchronously from readIntentExtras during onCreate.
     */
    private String reverseGeocode(double latitude, double longitude) {
        String exactAddress = null;
        try {
            List<Address> address;
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            address = geocoder.getFromLocation(latitude, longitude, 1);
            if (address != null && !address.isEmpty()) {
                exactAddress = address.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
        }
        return exactAddress;
    }

    /**
     * Decides whether a tour's start is close enough to fetch directions. More than arrivalRadius
     * metres away shows a toast and returns false, and any exception, such as from a null
     * currentLocation, returns false silently; with arrivalRadius 0, any distance above 0 fails.
     */
    private boolean isNearStart() {
        try {
            Location destination = new Location("Punto");
            destination.setLatitude(latitude);
            destination.setLongitude(longitude);
            double distance = currentLocation.distanceTo(destination);

            if (distance > arrivalRadius) {
                Toast.makeText(this, getString(R.string.txt_no_near), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            return false;
        }


        return true;
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            isTour = getIntent().getBooleanExtra("IS_TOUR", false);
            // Defaults when the extras are absent: play button at 30 m, arrival at 15 m, zoom 18.
            playButtonDistance = getIntent().getIntExtra("distanceToShowPlayButton", 30);
            arrivalDistance = getIntent().getIntExtra("distanceToStateArrival ", 15);
            zoomLevel = getIntent().getIntExtra("defaultZoom ", 18);

            if (isTour) {

                // Tours take name, coordinates and address from the Point; pointBefore falls back
                // to the same Point when missing, which updateEta and onMapLoaded rely on.
                point = (Point) getIntent().getSerializableExtra("POINT");
                placeName = point.getName();
                latitude = point.getLatitude();
                longitude = point.getLongitude();
                address = point.getAddress();

                try {
                    pointBefore = (Point) getIntent().getSerializableExtra("POINT_BEFORE");
                    if (pointBefore == null) pointBefore = point;

                } catch (Exception e) {
                    pointBefore = point;
                }

                try {
                    arrivalRadius = getIntent().getExtras().getFloat("DISTANCE_TO_START");
                } catch (Exception e) {
                    arrivalRadius = 0;
                }

            } else {
                // Places default content to 1 and coordinates to 0, and derive the address by
                // reverse geocoding, which can leave it null.
                content = getIntent().getIntExtra("CONTENT", 1);
                placeName = getIntent().getStringExtra("PLACE_NAME");
                latitude = getIntent().getDoubleExtra("PLACE_LATITUDE", 0);
                longitude = getIntent().getDoubleExtra("PLACE_LONGITUDE", 0);
                address = reverseGeocode(latitude, longitude);
            }

        }

    }

    /**
     * Keeps a copy of the inflated layout plus a variant in which the map frame is pinned to the
     * parent's top and bottom; both are cloned from the bound layout.
     */
    private void setupConstraints() {
        defaultConstraints.clone(constraintLayout);
        mapLayoutConstraints.clone(constraintLayout);

        mapLayoutConstraints.clear(mapLayout.getId(), ConstraintSet.TOP);
        mapLayoutConstraints.clear(mapLayout.getId(), ConstraintSet.BOTTOM);
        mapLayoutConstraints.constrainHeight(mapLayout.getId(), -1);
        mapLayoutConstraints.connect(mapLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        mapLayoutConstraints.connect(mapLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
    }

    /**
     * force bypasses the paused check, as onNewIntent uses it; otherwise a paused screen gets a
     * notification instead of a dialog. The dialog cannot be cancelled, and its button closes the
     * screen with whatever result was already set.
     */
    private void showArrivalDialog(boolean force) {
        if (force || !paused) {
            int textRes = content != 0
                    ? R.string.listen_audio
                    : R.string.close;
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(getString(
                            R.string.user_arrived_at,
                            placeName))
                    .setCancelable(false)
                    .setPositiveButton(
                            textRes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }
                    )
                    .show();
        } else {
            NotificationHelper.showArrivalNotification(placeName, this);
        }
    }

    /**
     * Requests high-accuracy updates every 10 s and no faster than every 2 s, delivered on the
     * calling thread's looper.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000 * 10);
        locationRequest.setFastestInterval(1000 * 2);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Can run twice: once from the map fragment, and again from the location callback when the map
     * loaded before the first fix.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The first stop and a place start from the user's position; without a fix yet,
                // the first fix runs these steps.
                if (currentLocation == null && (point == null || point.getOrder() == 0)) {
                    waitingForFix = true;
                    return;
                }

                // The destination marker is placed on every load that gets past the wait above.
                MapUtils.addNavigateMarker(map, latitude, longitude, NavigateActivity.this);

                // For the first stop the camera centres on the user. Walking directions are
                // requested to a place, or to a tour's start when within arrivalRadius of it.
                if (point == null || point.getOrder() == 0) {
                    LatLng currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(currentLatLng).zoom(zoomLevel).build();
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    if (point == null || isNearStart()) {
                        map.getUiSettings().setMapToolbarEnabled(false);
                        new DirectionsFetchTask(true).execute();
                    } else {
                        map.getUiSettings().setMapToolbarEnabled(true);
                    }
                } else {
                    map.getUiSettings().setMapToolbarEnabled(false);
                }

                //Puntos de por medio
                if (point != null && point.getOrder() > 0) {
                    // Stops after the first are framed from the previous stop, marked as the
                    // start, and drawn from stored data without a network request.
                    LatLng start = new LatLng(pointBefore.getLatitude(), pointBefore.getLongitude());
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(start).zoom(zoomLevel).build();
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    MapUtils.addInitialMarker(map, start.latitude, start.longitude, NavigateActivity.this);
                    new DirectionsFetchTask(false).execute();
                }

                // Tracks whether the camera rests on the user; the location callback reads the
                // flag to keep following.
                map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {

                        try {
                            Location destination = new Location("Punto");
                            destination.setLatitude(map.getCameraPosition().target.latitude);
                            destination.setLongitude(map.getCameraPosition().target.longitude);
                            double distanceToMarker = currentLocation.distanceTo(destination);

                            if (distanceToMarker > 10) {
                                nearDestination = false;
                            } else {
                                nearDestination = true;
                            }
                        } catch (Exception e) {
                            nearDestination = false;
                        }

                    }
                });
            }
        });

        map.getUiSettings().setZoomControlsEnabled(false);

        //CHECK FOR LOCATION ALLOW
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (
                checkSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // Without both permissions only the custom button shows and myLocationView stays null,
            // so tapping it requests permission.
            myLocationButton.show();
        } else {
            map.setMyLocationEnabled(true);
            // Hide the map's built-in my-location button and keep it for programmatic clicks
            @SuppressLint("ResourceType") View locationButton = ((View) findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            locationButton.setVisibility(View.GONE);
            myLocationView = locationButton;
            myLocationButton.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while backPressBlocked is true; the close button also goes through here.
        if (!backPressBlocked) super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates so the callback no longer changes views of a destroyed screen;
        // locationClient was set in init.
        locationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Only tours have a Point to return, so for places the confirm button leaves the screen open;
     * cancel just dismisses.
     */
    @OnClick(R.id.navigate_map_listen)
    void onListenClick() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.message_listen)
                .setPositiveButton(R.string.listen_now_alert, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (point != null) {
                            Intent intent = new Intent();
                            intent.putExtra("POINT", point);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                    }
                }).setNegativeButton(R.string.listen_now_alert_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        })
                .show();

    }

    /**
     * Uses the map's hidden button when it was captured, otherwise asks for location permission.
     */
    @OnClick(R.id.navigate_my_location)
    void onMyLocationClick() {
        if (myLocationView != null) {
            myLocationView.callOnClick();
        } else {
            requestLocationPermission();
        }
    }


    /**
     * A new intent to this running screen forces the arrival dialog even while paused.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showArrivalDialog(true);
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
    }

    /**
     * A denial shows a snackbar; a grant does nothing more here.
     */
    private void requestLocationPermission() {
        PermissionHelper.requestLocationPermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                AppUtils.showLocationPermissionSnackbar(NavigateActivity.this);
            }
        });
    }

    /**
     * Closing the AccuracyDialog ends the screen.
     */
    @Override
    public void onClose() {
        finish();
    }

    @OnClick(R.id.navigate_close)
    void onCloseClick() {
        onBackPressed();
    }

    /**
     * Guided navigation only shows a toast.
     */
    @OnClick(R.id.navigate_guided_navigation)
    void onGuidedNavigationClick() {
        Toast.makeText(this, R.string.SOON, Toast.LENGTH_SHORT).show();
    }

}

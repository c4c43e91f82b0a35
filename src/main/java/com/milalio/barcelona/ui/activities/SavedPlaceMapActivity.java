/*
 * Runs a map screen over one user list. readIntentExtras loads the list and any preselection, and
 * getMapAsync hands the map to onMapReady. Most gestures (marker tap, long press, POI tap, search
 * result, previous/next) end by setting selectedPlace and then calling refreshMarkers and
 * updateSelectedPlaceView. Three lists are shared state: savedPlaces holds places stored on the
 * server, newPlaces holds unsaved candidates, and allPlaces is the two joined, rebuilt by
 * refreshMarkers and used for marker lookup and previous/next order. A successful createPlace
 * moves a candidate from newPlaces to savedPlaces, deletePlace removes one from savedPlaces, and
 * onBackPressed returns the saved places and the selected id to the caller.
 */
package com.milalio.barcelona.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.milalio.Place;
import com.milalio.barcelona.domain.entities.milalio.UserList;
import com.milalio.barcelona.ui.components.NPlacesSearchView;
import com.milalio.barcelona.ui.components.NToolbar;

import api.ApiCallback;

import app.dialogs.AppUtils;
import app.dialogs.MapUtils;
import app.dialogs.PermissionHelper;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Map screen for one user list: shows its saved places plus unsaved ("local") candidates from long
 * presses on the map, POI taps or search, and saves or deletes the selected one.
 */
public class SavedPlaceMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapLongClickListener, GoogleMap.OnPoiClickListener, GoogleMap.OnMapClickListener, NPlacesSearchView.Callback {

    @BindView(R.id.savedplace_point_name)
    TextView nameView;

    @BindView(R.id.savedplace_point_address)
    TextView addressView;

    @BindView(R.id.savedplace_point_previous)
    ImageButton previousView;

    @BindView(R.id.savedplace_point_next)
    ImageButton nextView;

    @BindView(R.id.savedplace_toolbar)
    NToolbar toolbar;

    @BindView(R.id.savedplace_my_location)
    FloatingActionButton myLocationButton;

    @BindView(R.id.savedplace_bottom_bar)
    ConstraintLayout bottomLayout;

    @BindView(R.id.savedplace_save)
    ImageButton saveButton;

    /**
     * Set only in onCreateOptionsMenu, together with searchMenuItem; the map and search handlers
     * that use them rely on the menu having been built first.
     */
    private NPlacesSearchView searchView;
    private MenuItem searchMenuItem;

    /**
     * Null until onMapReady; refreshMarkers, highlightSelectedMarker and getMapLatLngBounds check
     * it before use.
     */
    private GoogleMap map;
    private UserList userList;
    /**
     * The place shown in the bottom bar. It can be a saved place or an unsaved one (isLocal), and
     * null hides the bar.
     */
    private Place selectedPlace;
    private List<Place> savedPlaces = new ArrayList<>();
    /**
     * Unsaved candidates from a long press, a POI tap, a search or the LOCAL_PLACE_SELECTED extra;
     * clearNewPlaces empties it before each new batch.
     */
    private List<Place> newPlaces = new ArrayList<>();
    /**
     * savedPlaces followed by newPlaces, as returned by MapUtils.addFavoritePlaceMarkers; defines
     * previous/next order and is searched on marker taps.
     */
    private List<Place> allPlaces = new ArrayList<>();
    /**
     * The map's own my-location view, found in onMapReady only when location permission is held;
     * while it is null the floating button asks for permission instead.
     */
    private View locationButtonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before init, because readIntentExtras may call
        // updateSelectedPlaceView, which writes to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savedplace_map);
        ButterKnife.bind(this);
        init();
        checkLocationPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_savedplace_map, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (NPlacesSearchView) searchMenuItem.getActionView();
        searchView.setCallback(this);

        // Both methods return true, so expanding and collapsing go ahead.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search discards every unsaved candidate and the selection,
                // leaving only saved places.
                clearNewPlaces();
                selectedPlace = null;
                updateSelectedPlaceView();
                return true;
            }
        });

        // A preselected unsaved place from the intent is put into the expanded search field, as a
        // long press would do; this is done here because the search view only exists once the menu
        // is inflated.
        if (getIntent() != null && getIntent().hasExtra("LOCAL_PLACE_SELECTED")) {
            if (selectedPlace != null) {
                searchMenuItem.expandActionView();
                searchView.setQuery(selectedPlace.getName(), false);
                searchView.clearFocus();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.savedplace_save)
    void onSaveClick() {
        if (selectedPlace != null) {
            if (NApp.getDataManager().getCurrentUser() == null) {
                openAuthActivity();
            } else if (selectedPlace.isLocal()) {
                savePlace(selectedPlace);
            } else {
                showDeleteConfirmation();
            }
        }
    }

    @OnClick(R.id.savedplace_point_previous)
    void onPreviousPointClick() {
        moveToAdjacentPlace(true);
    }

    @OnClick(R.id.savedplace_point_next)
    void onNextPointClick() {
        moveToAdjacentPlace(false);
    }

    @OnClick(R.id.savedplace_my_location)
    void onMyLocationClick() {
        if (locationButtonView != null) {
            locationButtonView.callOnClick();
        } else {
            checkLocationPermission();
        }
    }

    @Override
    public LatLngBounds getMapLatLngBounds() {
        return map != null ? map.getProjection().getVisibleRegion().latLngBounds : null;
    }

    /**
     * Long press on the map: replaces any previous candidate with one at the pressed point and shows
     * it in the search field.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        searchView.close();

        final double latitude = latLng.latitude;
        final double longitude = latLng.longitude;
        String address;

        // Reverse-geocodes to one address line for the label. With no result or an IOException the
        // label is the raw coordinates, e.g. latitude 41.38 and longitude 2.17 give "41.38 -
        // 2.17".
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
            } else {
                address = latLng.latitude + " - " + latLng.longitude;
            }
        } catch (IOException e) {
            address = latLng.latitude + " - " + latLng.longitude;
        }

        // Clearing before adding keeps a single long-press candidate at a time; if the selection
        // was an earlier candidate it is dropped too.
        clearNewPlaces();

        Place place = new Place(address, latitude, longitude);
        newPlaces.add(place);

        selectedPlace = place;
        refreshMarkers();
        updateSelectedPlaceView();

        searchMenuItem.expandActionView();
        searchView.setQuery(address, false);
        searchView.clearFocus();
    }

    /**
     * Same flow as a long press on the map, but the label is the point's own name, so no geocoding is
     * needed.
     */
    @Override
    public void onPoiClick(PointOfInterest poi) {
        final String name = poi.name;
        final double latitude = poi.latLng.latitude;
        final double longitude = poi.latLng.longitude;

        clearNewPlaces();

        Place place = new Place(name, latitude, longitude);
        newPlaces.add(place);

        selectedPlace = place;
        refreshMarkers();
        updateSelectedPlaceView();

        searchMenuItem.expandActionView();
        searchView.setQuery(name, false);
        searchView.clearFocus();
    }

    @Override
    public void onSearchSelect(List<com.google.android.libraries.places.api.model.Place> places) {
        List<Place> placeList = new ArrayList<>();

        for (com.google.android.libraries.places.api.model.Place p : places) {
            placeList.add(new Place(
                    p.getName(),
                    p.getLatLng() != null ? p.getLatLng().latitude : 0D,
                    p.getLatLng() != null ? p.getLatLng().longitude : 0D
            ));
        }

        // Setting this before clearNewPlaces still works: that call only nulls the selection when
        // it is one of the old candidates, and the new place is not in newPlaces yet.
        if (placeList.size() == 1) {
            selectedPlace = placeList.get(0);
        }
        clearNewPlaces();

        newPlaces.addAll(placeList);
        refreshMarkers();
        updateSelectedPlaceView();

        if (placeList.size() == 1) {
            MapUtils.moveCameraToMarker(selectedPlace.getMarker(), map);
        } else {
            MapUtils.zoomToBounds(map, MapUtils.toLatLngs(placeList));
        }

        // Closes the dialog opened by onSearchLoading.
        hideLoadingDialog();
    }

    @Override
    public void onSearchClear() {
        clearNewPlaces();
        selectedPlace = null;
        updateSelectedPlaceView();
    }

    @Override
    public void onSearchLoading() {
        showLoadingDialog();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Used to clear selected place
        selectedPlace = null;
        // Markers are redrawn because addFavoritePlaceMarkers draws them according to
        // selectedPlace; unsaved candidates stay on the map.
        refreshMarkers();
        updateSelectedPlaceView();
    }

    @Override
    public void onSearchClose() {
        searchMenuItem.collapseActionView();
    }

    @Override
    public void onSearchError() {
        hideLoadingDialog();
        Toast.makeText(this, R.string.SIGNUP_ERROR, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The caller gets the list with its current saved places and the selected id, 0 when
        // nothing is selected; unsaved candidates are not returned.
        userList.setPlaces(savedPlaces);

        Intent data = new Intent();
        data.putExtra("USER_LIST", userList);
        data.putExtra("PLACE_SELECTED_ID", selectedPlace != null ? selectedPlace.getId() : 0);

        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.center_to_right);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Zoom to the list and draw its markers once the map has loaded
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                MapUtils.zoomToBounds(googleMap, userList != null ? userList.getLatLngList() : null);
                refreshMarkers();
                if (savedPlaces.size() == 0 && locationButtonView != null) {
                    locationButtonView.callOnClick(); // Show current location
                }
            }
        });

        UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMapToolbarEnabled(false);

        // Without location permission on Android 6 and above, the map's location layer stays off
        // and locationButtonView stays null, so the floating button falls back to requesting
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            myLocationButton.show();
        } else {
            // setMyLocationEnabled needs location permission, which this branch has: it was either
            // granted at runtime or, below API 23, at install.
            googleMap.setMyLocationEnabled(true);

            // Hide the map's own location button; it is triggered from our button instead
            View mapView = (View) findViewById(Integer.parseInt("1")).getParent();
            locationButtonView = mapView.findViewById(Integer.parseInt("2"));
            locationButtonView.setVisibility(View.GONE);

            myLocationButton.show();
        }

        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapLongClickListener(this);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnPoiClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        for (Place p : allPlaces) {
            if (marker.equals(p.getMarker())) {
                selectedPlace = p;
                refreshMarkers();
                updateSelectedPlaceView();
                return true;
            }
        }

        return false;
    }

    private void init() {
        // Intent extras must be read before initToolbar, which needs userList for its title.
        readIntentExtras();
        initToolbar();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.savedplace_map);
        if (mapFragment != null) mapFragment.getMapAsync(this);
    }

    private void initToolbar() {
        toolbar.setType(NToolbar.Type.BACK);
        // Editable lists show their own name; others use the generic saved-places title.
        toolbar.setToolbarTitle(userList.isEditable() ? userList.getName() : getString(R.string.SAVED_PLACES));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void checkLocationPermission() {
        // onGranted runs onMapReady again only if the map has already arrived; if permission comes
        // first, the first onMapReady call finds it.
        PermissionHelper.requestLocationPermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (map != null) onMapReady(map);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    private void readIntentExtras() {
        // Without a USER_LIST extra the screen closes at once through onBackPressed.
        if (getIntent() != null && getIntent().hasExtra("USER_LIST")) {
            userList = (UserList) getIntent().getSerializableExtra("USER_LIST");
            allPlaces = userList.getPlaces();

            // Add received list places
            if (userList != null && userList.getPlaces() != null) {
                savedPlaces = userList.getPlaces();
            }

            // Preselect clicked point
            if (getIntent().hasExtra("LOCAL_PLACE_SELECTED")) {
                selectedPlace = (Place) getIntent().getSerializableExtra("LOCAL_PLACE_SELECTED");
                newPlaces.add(selectedPlace);
            } else {
                int selectedPlaceId = getIntent().getIntExtra("PLACE_SELECTED_ID", 0);
                if (savedPlaces != null) {
                    for (Place p : savedPlaces) {
                        if (p.getId() == selectedPlaceId) {
                            selectedPlace = p;
                            break;
                        }
                    }
                }
            }

            updateSelectedPlaceView();
        } else {
            onBackPressed();
        }
    }

    private void openAuthActivity() {
        Intent loginIntent = new Intent(this, AuthActivity.class);
        // Opens sign-in for a result under request code 5.
        startActivityForResult(loginIntent, 5);
        overridePendingTransition(R.anim.bottom_to_top, R.anim.hold);
    }

    private void savePlace(final Place place) {
        // On success the server id is written into the same Place object and it moves from
        // newPlaces to savedPlaces, so it stays selected and its heart turns full; on error only a
        // toast is shown.
        showLoadingDialog();
        NApp.getDataManager().createPlace(userList.getId(), place, new ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer id) {
                // Marking it not local routes the next heart tap on this place to delete.
                place.setLocal(false);
                place.setId(id);

                savedPlaces.add(place);
                newPlaces.remove(place);

                refreshMarkers();
                updateSelectedPlaceView();
                hideLoadingDialog();
            }

            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                Toast.makeText(SavedPlaceMapActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deletePlace(final Place p) {
        // The place is removed locally only after the server confirms, and clearing the selection
        // then hides the bottom bar.
        showLoadingDialog();
        NApp.getDataManager().deletePlace(userList.getId(), p.getId(), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                savedPlaces.remove(p);
                selectedPlace = null;
                refreshMarkers();
                updateSelectedPlaceView();
                hideLoadingDialog();
            }

            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                Toast.makeText(SavedPlaceMapActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refreshMarkers() {
        // Rebuilds allPlaces as saved places then new ones and lets MapUtils draw their markers
        // with selectedPlace set apart; its return value replaces allPlaces. Before the map is
        // ready nothing runs and allPlaces keeps its old contents.
        if (map != null) {
            allPlaces = new ArrayList<>(savedPlaces);
            allPlaces.addAll(newPlaces);
            allPlaces = MapUtils.addFavoritePlaceMarkers(map, allPlaces, selectedPlace, this);
            highlightSelectedMarker();
        }
    }

    private void updateSelectedPlaceView() {
        if (selectedPlace != null) {
            nameView.setText(selectedPlace.getName());
            // An empty heart marks an unsaved place and a full one a saved place, matching what
            // onSaveClick will do on the next tap.
            saveButton.setImageResource(selectedPlace.isLocal() ? R.drawable.ic_heart_empty : R.drawable.ic_heart_full);

            // Set address by geocoding, off the main thread; only the latest selection's address
            // is shown, and none when the lookup finds nothing or fails.
            final Place place = selectedPlace;
            // Cleared first, so the previous place's address does not stay visible while the
            // lookup runs.
            addressView.setText(null);
            Maybe.fromCallable(() -> {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> geocodedAddresses = geocoder.getFromLocation(place.getLatitude(),
                        place.getLongitude(), 1);
                return geocodedAddresses != null && !geocodedAddresses.isEmpty() ? geocodedAddresses.get(0).getAddressLine(0) : null;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(address -> {
                        if (place == selectedPlace) addressView.setText(address);
                    }, e -> { });
            // Navigation buttons are only updated when something is selected; with no selection
            // the bar is hidden anyway.
            updateNavigationButtons();
        }
        updateBottomBarVisibility();
    }

    private void updateBottomBarVisibility() {
        bottomLayout.setVisibility(selectedPlace != null ? View.VISIBLE : View.GONE);
    }

    private void updateNavigationButtons() {
        // Dims the ends. With three places, index 0 dims previous and index 2 dims next; a
        // selection missing from allPlaces (index -1) dims neither, unless the list is empty,
        // where -1 equals size - 1 and next dims.
        boolean isFirst = allPlaces.indexOf(selectedPlace) == 0;
        boolean isLast = allPlaces.indexOf(selectedPlace) == allPlaces.size() - 1;
        previousView.setAlpha(isFirst ? 0.5f : 1f);
        nextView.setAlpha(isLast ? 0.5f : 1f);
    }

    private void showDeleteConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_confirm)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the selection when the user confirms, not when the dialog opened.
                        deletePlace(selectedPlace);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Steps by one in allPlaces order and stops at the ends. E.g. three places, selected index 1,
     * previous moves to 0. A selection not in the list (index -1) can only step on, to index 0.
     */
    private void moveToAdjacentPlace(boolean previous) {
        boolean isFirst = allPlaces.indexOf(selectedPlace) <= 0;
        boolean isLast = allPlaces.indexOf(selectedPlace) == allPlaces.size() - 1;

        if (allPlaces != null && allPlaces.size() > 0) {
            if (previous && isFirst) return;
            if (!previous && isLast) return;

            int index = allPlaces.indexOf(selectedPlace);
            index = previous ? index - 1 : index + 1;
            // The early returns above keep index within 0 to size - 1 here.
            Place place = allPlaces.get(index);

            if (place != null) {
                selectedPlace = place;
                updateSelectedPlaceView();
                refreshMarkers();
            }
        }
    }

    /**
     * Only re-centers the camera on the selected marker; how the marker looks comes from
     * addFavoritePlaceMarkers.
     */
    private void highlightSelectedMarker() {
        if (map != null && selectedPlace != null) {
            MapUtils.moveCameraToMarker(selectedPlace.getMarker(), map);
        }
    }

    /**
     * Removes each candidate's marker and drops it from allPlaces, nulling the selection if it was
     * one of them, then refreshes the bottom bar; saved places are left alone.
     */
    private void clearNewPlaces() {
        for (Place newPlace : newPlaces) {
            if (newPlace == selectedPlace) {
                selectedPlace = null;
            }
            if (newPlace.getMarker() != null) newPlace.getMarker().remove();
            allPlaces.remove(newPlace);
        }
        newPlaces.clear();
        updateSelectedPlaceView();
    }
}

/*
 * Shows one saved-place list: a header with its name and place count, a vertical list of its
 * places, and a map with a marker for each place. It keeps the selected place in step across the
 * list, the markers and the camera. init reads the UserList from the starting Intent, builds the
 * adapter, requests the map asynchronously and draws the UI; markers appear once the map is ready
 * and loaded. Renames and deletes go through the data manager behind a loading dialog and change
 * the local UserList only on success. POI taps, long presses and the expand button open
 * SavedPlaceMapActivity with request code 4, and its result replaces the list here.
 */
package com.milalio.barcelona.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.milalio.Place;
import com.milalio.barcelona.domain.entities.milalio.UserList;
import com.milalio.barcelona.ui.adapters.SavedPlacesAdapter;
import com.milalio.barcelona.ui.components.NSupportMapFragment;

import app.dialogs.AppUtils;
import app.dialogs.DialogUtils;
import app.dialogs.MapUtils;
import app.dialogs.PermissionHelper;
import app.dialogs.ShareHelper;

import api.ApiCallback;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SavedPlaceActivity extends BaseActivity
        implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnPoiClickListener, SavedPlacesAdapter.SavedPlaceActionListener {

    @BindView(R.id.savedplace_image)
    ImageView imageView;
    @BindView(R.id.savedplace_title)
    TextView titleView;
    @BindView(R.id.savedplace_subtitle)
    TextView subtitleView;
    @BindView(R.id.savedplace_points)
    RecyclerView recyclerView;
    @BindView(R.id.savedplace_my_location)
    FloatingActionButton myLocationButton;
    @BindView(R.id.savedplace_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.savedplace_button)
    Button letsgoButton;
    @BindView(R.id.savedplace_more)
    ImageView moreButton;

    /**
     * The list being shown. It stays null when the Intent had no USER_LIST extra, in which case
     * refreshUi and updatePlaces do nothing. onActivityResult replaces it wholesale.
     */
    private UserList userList;

    /**
     * Null until onMapReady, which is why each map-dependent step checks it first.
     */
    private GoogleMap googleMap;
    /**
     * The map's own my-location view, found in onMapReady only when location permission is held.
     * It is null otherwise, and onMyLocationClick reads that null as the cue to ask for
     * permission.
     */
    private View myLocationView;
    private SavedPlacesAdapter adapter;

    /**
     * Deletes the whole list on the server. On success it leaves the screen through onBackPressed;
     * on error it shows the server message and stays.
     */
    private void deleteUserList() {
        showLoadingDialog();

        NApp.getDataManager().deleteList(userList.getId(), new ApiCallback<Boolean>() {
            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                Toast.makeText(SavedPlaceActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Boolean response) {
                hideLoadingDialog();
                onBackPressed();
            }
        });
    }

    /**
     * Deletes one place on the server. On success the marker comes off the map before the place
     * leaves the list, because that place object is the only path to its marker.
     */
    private void deletePlaceFromList(Place place) {
        showLoadingDialog();

        NApp.getDataManager().deletePlace(userList.getId(), place.getId(), new ApiCallback<Boolean>() {
            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                Toast.makeText(SavedPlaceActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Boolean response) {
                // A place that was never drawn on the map has no marker to remove.
                if (place.getMarker() != null) {
                    place.getMarker().remove();
                }
                userList.deletePlace(place);
                adapter.notifyDataSetChanged();
                refreshUi();
                hideLoadingDialog();
            }
        });
    }

    /**
     * Only moves the camera, and needs both a map and a selection, so it does nothing before
     * onMapReady or when nothing is selected.
     */
    private void updateSelectedMarker() {
        if (googleMap != null && userList.getPlaces() != null && adapter.getSelectedPlace() != null) {
            MapUtils.moveCameraToMarker(adapter.getSelectedPlace().getMarker(), googleMap);
        }
    }

    private void setupMap() {
        final NSupportMapFragment mapFragment = (NSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.savedplace_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);

            // Every touch on the map fragment tells the scroll view not to intercept the gesture,
            // so dragging pans the map instead of scrolling the page.
            mapFragment.setListener(new NSupportMapFragment.OnTouchListener() {
                @Override
                public void onTouch() {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
        }
    }

    private void setupPlacesList() {

        adapter = new SavedPlacesAdapter(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * isLocal chooses how the place is sent. A place built here from a POI or a long press is sent
     * whole. A saved place is sent by id, for the map screen to find in USER_LIST. Request code 4
     * is the one onActivityResult checks.
     */
    private void openPlaceMap(Place place, boolean isLocal){
        Intent i = new Intent(this, SavedPlaceMapActivity.class);

        i.putExtra("USER_LIST", userList);

        if (place != null){
            if (isLocal){
                i.putExtra("LOCAL_PLACE_SELECTED", place);
            } else {
                i.putExtra("PLACE_SELECTED_ID", place.getId());
            }
        }

        startActivityForResult(i, 4);
        overridePendingTransition(R.anim.right_to_left, R.anim.hold);
    }

    /**
     * The new name is applied locally only after the server confirms it. refreshUi then shows it
     * in the title if the list is editable.
     */
    private void renameUserList(String name) {
        showLoadingDialog();

        NApp.getDataManager().updateList(userList.getId(), name, new ApiCallback<Boolean>() {
            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                Toast.makeText(SavedPlaceActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Boolean response) {
                userList.setName(name);
                refreshUi();
                hideLoadingDialog();
            }
        });
    }

    /**
     * Renames one place on the server, then updates it in userList by id. The adapter is notified
     * before refreshUi hands it the places again.
     */
    private void renamePlace(Place place, String name) {
        showLoadingDialog();

        NApp.getDataManager().updatePlace(userList.getId(), place.getId(), name, new ApiCallback<Boolean>() {
            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                Toast.makeText(SavedPlaceActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Boolean response) {
                userList.editPlaceName(place.getId(), name);
                adapter.notifyDataSetChanged();
                refreshUi();
                hideLoadingDialog();
            }
        });
    }

    /**
     * Leaves userList null when the extra is absent.
     */
    private void readUserListExtra() {
        if (getIntent() != null && getIntent().hasExtra("USER_LIST")) {
            userList = (UserList) getIntent().getSerializableExtra("USER_LIST");
        }
    }

    /**
     * Redraws everything derived from userList; it runs at start and after each successful edit. A
     * non-editable list shows the fixed SAVED_PLACES title instead of its own name.
     */
    private void refreshUi() {
        if (userList != null) {
            if (userList.isEditable()) {
                titleView.setText(userList.getName());
            } else {
                titleView.setText(R.string.SAVED_PLACES);
            }

            // For example, a list of 3 places passes 3 into the n_places format string.
            subtitleView.setText(getString(R.string.n_places, userList.getSize()));

            Glide.with(this).load(R.drawable.ic_marker_bar).apply(RequestOptions.centerCropTransform()).apply(RequestOptions
                    .noAnimation()).into(imageView);

            adapter.setPlaces(userList.getPlaces());
            updatePlaces();
            // During init googleMap is still null here, so onMapLoaded calls zoomToBounds again
            // once the map exists.
            MapUtils.zoomToBounds(googleMap, userList.getLatLngList());

            // With no places the button is dimmed to half opacity and disabled. With one or more
            // places it is fully opaque and enabled.
            boolean hasPlaces = userList.getPlaces() != null && !userList.getPlaces().isEmpty();
            letsgoButton.setAlpha(hasPlaces ? 1.0f : 0.5f);
            letsgoButton.setEnabled(hasPlaces);
        }
    }

    /**
     * Order matters. The list must be read before anything uses it, and the adapter must exist
     * before refreshUi calls setPlaces on it.
     */
    private void init() {
        readUserListExtra();
        setupPlacesList();
        setupMap();
        refreshUi();
    }

    /**
     * addPlaceMarkers returns the places, and they replace the list's own, so each place keeps the
     * marker drawn for it. Marker clicks and place deletion both rely on those markers.
     */
    private void updatePlaces() {
        if (googleMap != null && userList != null) {
            userList.setPlaces(MapUtils.addPlaceMarkers(googleMap, userList.getPlaces(), adapter.getSelectedPlace(), this));
            updateSelectedMarker();
        }
    }

    /**
     * One dialog serves both deletes: deleteList true removes the whole list and ignores place,
     * while false removes just that place.
     */
    private void showDeleteDialog(boolean deleteList, Place place){
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_confirm)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (deleteList){
                            deleteUserList();
                        } else {
                            deletePlaceFromList(place);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Starts NavigateActivity with the place's name and coordinates as separate extras, not with
     * the Place object.
     */
    @Override
    public void startRoute(Place place) {
        Intent i = new Intent(SavedPlaceActivity.this, NavigateActivity.class);
        i.putExtra("PLACE_NAME", place.getName());
        i.putExtra("PLACE_LATITUDE", place.getLatitude());
        i.putExtra("PLACE_LONGITUDE", place.getLongitude());
        startActivity(i);
    }

    /**
     * Finds the place that owns the tapped marker by equality and selects it. Returning true marks
     * the tap as handled, so the map skips its default camera move and info window. Returning
     * false for a marker outside the list leaves that default in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        for (Place p : userList.getPlaces()) {
            if (marker.equals(p.getMarker())) {
                adapter.setSelectedPlace(p);
                updatePlaces();
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the map and defers the zoom and marker drawing until the map has loaded. It sets up
     * the my-location layer only when permission is held.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                MapUtils.zoomToBounds(googleMap, userList != null ? userList.getLatLngList() : null);
                updatePlaces();

                if (myLocationView != null) {
                    // Taps the map's my-location view once loading finishes, which happens only if
                    // permission was granted, so the camera ends on the user's position.
                    myLocationView.callOnClick();
                }
            }
        });

        final UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMapToolbarEnabled(false);

        // On API 23 and later, lacking either fine or coarse location permission hides the custom
        // button and leaves myLocationView null. Below 23 the else branch always runs, since
        // permissions there are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            myLocationButton.hide();
        } else {
            googleMap.setMyLocationEnabled(true);

            // The map's built-in my-location button is hidden; the custom button clicks it instead
            myLocationView = ((View) findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            myLocationView.setVisibility(View.GONE);
            myLocationButton.show();
        }

        googleMap.setOnPoiClickListener(SavedPlaceActivity.this);
        googleMap.setOnMapLongClickListener(SavedPlaceActivity.this);
        googleMap.setOnMarkerClickListener(SavedPlaceActivity.this);
    }

    @Override
    public void onPoiClick(PointOfInterest poi) {
        openPlaceMap(new Place(poi.name, poi.latLng.latitude, poi.latLng.longitude), true);
    }

    /**
     * Handles the return from SavedPlaceMapActivity. The returned USER_LIST replaces this one,
     * local places are cleared, and the place whose id equals PLACE_SELECTED_ID becomes selected.
     * A missing id extra reads as 0, so then only a place with id 0 would match; with no match,
     * setSelectedPlace is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null){

            this.userList = (UserList) data.getSerializableExtra("USER_LIST");

            if (this.userList != null){

                int selectedId = data.getIntExtra("PLACE_SELECTED_ID", 0);

                this.userList.clearLocalPlaces();

                // refreshUi runs before the selection loop so the adapter already holds the new
                // places. updatePlaces then redraws the markers for the chosen selection.
                refreshUi();

                for (Place place : this.userList.getPlaces()){
                    if (place.getId() == selectedId){
                        adapter.setSelectedPlace(place);
                        break;
                    }
                }

                updatePlaces();
            }
        }
    }

    /**
     * Closes with a slide-out animation instead of the default one; a successful list delete also
     * leaves through here.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.center_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savedplace);
        ButterKnife.bind(this);

        init();
    }

    @OnClick(R.id.savedplace_back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Sends the adapter's selected place to NavigateActivity by name and coordinates, in the same
     * way as startRoute.
     */
    @OnClick(R.id.savedplace_button)
    void onLetsGoClick() {

        Place p = adapter.getSelectedPlace();

        Intent i = new Intent(SavedPlaceActivity.this, NavigateActivity.class);
        i.putExtra("PLACE_NAME", p.getName());
        i.putExtra("PLACE_LATITUDE", p.getLatitude());
        i.putExtra("PLACE_LONGITUDE", p.getLongitude());
        startActivity(i);
    }

    /**
     * The popup offers deleting or renaming the whole list. The rename dialog is prefilled with
     * the list name, or with the SAVED_PLACES text for a non-editable list. Returning false leaves
     * any other item unhandled.
     */
    @OnClick(R.id.savedplace_more)
    void onMoreClick() {
        PopupMenu menu = new PopupMenu(this, moreButton);
        menu.inflate(R.menu.menu_savedplace);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        showDeleteDialog(true, null);
                        return true;
                    case R.id.action_rename:
                        showRenameDialog(userList.isEditable() ? userList.getName() : getResources().getString(R.string.SAVED_PLACES), true, null);
                        return true;
                    default:
                        return false;
                }
            }
        });
        menu.show();
    }

    /**
     * A set myLocationView means permission was granted in onMapReady, so the tap is forwarded to
     * the map's own button. Otherwise the method asks for location permission.
     */
    @OnClick(R.id.savedplace_my_location)
    void onMyLocationClick() {
        if (myLocationView != null) {
            myLocationView.callOnClick();
        } else {
            requestLocationAccess();
        }
    }

    /**
     * Sends the current selection as a saved place, by id. With nothing selected, only the list is
     * sent.
     */
    @OnClick(R.id.savedplace_map_expand)
    public void onMapExpandClick() {
        openPlaceMap(adapter.getSelectedPlace(), false);
    }

    /**
     * Selecting in the list redraws the markers and moves the camera, then scrolls the page so the
     * Let's go button is in view.
     */
    @Override
    public void onPlaceClicked(Place place) {
        adapter.setSelectedPlace(place);
        updatePlaces();
        scrollToLetsGo();
    }

    /**
     * Names the pressed point by reverse geocoding: the first line of the first address found.
     * When no address comes back or the lookup throws IOException, the coordinates are joined by "
     * - ", so 41.38 and 2.17 give "41.38 - 2.17". The point then opens as an unsaved local place.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        String name;
        try {
            Geocoder gcd = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                name = addresses.get(0).getAddressLine(0);
            } else {
                name = latLng.latitude + " - " + latLng.longitude;
            }
        } catch (IOException e) {
            name = latLng.latitude + " - " + latLng.longitude;
        }
        openPlaceMap(new Place(name, latLng.latitude, latLng.longitude), true);
    }

    /**
     * A denial shows a snackbar. onGranted does nothing, so myLocationView is not set up by this
     * path.
     */
    private void requestLocationAccess() {
        PermissionHelper.requestLocationPermission(this, new PermissionHelper.PermissionCallback() {

            @Override
            public void onDenied() {
                AppUtils.showLocationPermissionSnackbar(SavedPlaceActivity.this);
            }

            @Override
            public void onGranted() {

            }
        });
    }

    /**
     * Posting waits for the pending layout pass, so letsgoButton.getTop reflects the list's
     * current size.
     */
    private void scrollToLetsGo() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, letsgoButton.getTop());
            }
        });
    }

    /**
     * One text dialog serves both renames: renameList picks whether the entered name goes to the
     * list or to the given place.
     */
    private void showRenameDialog(String name, boolean renameList, Place place) {
        DialogUtils.Companion.showTextInputDialog(R.string.rename, R.string.name, R.string.UTILS_ACCEPT, name, this, new DialogUtils.TextInputCallback() {
            @Override
            public void onTextEntered(String newName) {
                if (renameList) {
                    renameUserList(newName);
                } else {
                    renamePlace(place, newName);
                }
            }
        });
    }

    /**
     * The adapter's per-row actions lead to the shared rename and delete dialogs, with the list
     * flag false.
     */
    @Override
    public void renamePlace(Place place) {
        showRenameDialog(place.getName(), false, place);
    }

    @Override
    public void deletePlace(Place place) {
        showDeleteDialog(false, place);
    }

    @Override
    public void sharePlace(Place place) {
        ShareHelper.sharePlace(place, this);
    }
}

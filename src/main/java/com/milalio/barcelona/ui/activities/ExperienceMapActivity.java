/*
 * Shows one tour's points on a map and walks the user through them: picking a point, unlocking the
 * tour for free or by in-app purchase, navigating to it, then playing its audio, video or sign
 * content. The intent supplies the experience, any existing tour and the selected point id; the
 * tour object, once present, means the experience is unlocked. Billing, fused location updates and
 * the map all start from onCreate and feed shared fields such as currentPoint, navigating and the
 * pending flags. Playback end advances currentPoint and calls onCouponUnlocked, which updates the
 * tour through the presenter and may replay a click that was waiting on the unlock. Usage metrics
 * go to the data manager with device details and the last known coordinates, or an empty string
 * when no fix is available.
 */
package com.milalio.barcelona.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.UnlockTourRequest;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Point;
import com.milalio.barcelona.domain.entities.milalio.Tour;
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.ui.components.NToolbar;
import com.milalio.barcelona.ui.dialogs.AudioPlayerDialog;
import com.milalio.barcelona.ui.dialogs.AudioSignoDialog;
import com.milalio.barcelona.ui.dialogs.BillDialog;
import com.milalio.barcelona.ui.dialogs.CheckDialog;
import com.milalio.barcelona.ui.dialogs.ModalAlertDialog;
import com.milalio.barcelona.ui.dialogs.ModalDialog;
import com.milalio.barcelona.ui.dialogs.ModalPhotoDialog;
import com.milalio.barcelona.ui.dialogs.RatingDialog;

import app.dialogs.AppUtils;
import app.dialogs.MapUtils;
import app.dialogs.PermissionHelper;

import api.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.common.collect.ImmutableList;

import presenters.TourPresenter;

/**
 * Screen for a single experience. It also acts as the listener for every dialog it opens and for
 * the map, so those dialogs report back into the same shared state. It implements PurchaseReporter
 * so that the static location callback can send unlock reports without holding the concrete
 * activity type.
 */
public class ExperienceMapActivity extends BaseActivity implements CheckDialog.CouponListener, ModalPhotoDialog.PhotoListener, ModalDialog.ModalListener, ModalAlertDialog.AlertListener, RatingDialog.RatingCallback, AudioSignoDialog.SignoListener, OnMapReadyCallback, AudioPlayerDialog.PlayerCallback, PurchaseReporter {

  @BindView(R.id.experience_toolbar)
  NToolbar toolbar;

  @BindView(R.id.experience_start)
  Button startButton;
  @BindView(R.id.experience_point_previous)
  ImageButton previousView;
  @BindView(R.id.experience_point_next)
  ImageButton nextView;
  @BindView(R.id.experience_point_order)
  TextView orderView;
  @BindView(R.id.experience_point_name)
  TextView nameView;
  @BindView(R.id.experience_point_address)
  TextView addressView;

  @BindView(R.id.experience_my_location)
  FloatingActionButton myLocationButton;

  /**
   * Null until onMapReady runs, so every method that uses the map checks it first.
   */
  private GoogleMap map;
  private Experience experience;
  private Tour tour;
  /**
   * Point shown in the bottom panel and targeted by the start, listen and navigation actions. It
   * stays null when the intent's point id matches no point.
   */
  private Point currentPoint;
  private TourPresenter tourPresenter;


  /**
   * Set just before a video starts with request code 10. onActivityResult finishes the point only
   * while this is true, so other results with that code are ignored.
   */
  private boolean pendingVideo = false;

  /**
   * True while the user is moving through the tour's sequence of points. It decides between direct
   * playback and the arrival or photo dialogs, and it is cleared on cancel and after most actions.
   */
  private boolean navigating = false;

  /**
   * The point whose video is playing. It is handed to onPlaybackEnded when the video activity
   * returns.
   */
  private Point pendingPoint;


  /**
   * Replaced by updateViews with the list that MapUtils returns. Marker-click lookup therefore
   * compares against the markers held by the points in this list.
   */
  private List<Point> points = new ArrayList<>();

  /**
   * Consumed once by onMapLoaded. MAP_ACTION_JUST_CENTER recentres on the user and then falls back
   * to the default action, which fits all points in view.
   */
  private String mapAction = "DEFAULT_MAP_ACTION";



  private FusedLocationProviderClient locationClient;

  /**
   * The map's built-in my-location button. It stays null when location permission is missing at
   * map-ready time, and the custom button then goes through the permission request instead.
   */
  private View myLocationView;

  /**
   * Receives results from the billing flow. It acts only while the activity is at least STARTED,
   * so results that arrive in the background are dropped.
   */
  private PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
      getLifecycle().getCurrentState();
      if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
        // Code 0 is BillingResponseCode.OK. A null list can come with any code, so it is checked
        // before the loop.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
          boolean purchased = false;
          for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
              purchased = true;
            }
          }
          // One purchased item is enough to unlock. Both arguments are currentPoint because the
          // tour update only needs the point being viewed.
          if (purchased) {
            onCouponUnlocked(currentPoint, currentPoint);
            recordPurchaseUnlock();
            Toast.makeText(ExperienceMapActivity.this, getString(R.string.message_buy_success), Toast.LENGTH_LONG).show();
          }
          // Each purchased item is consumed after the unlock. Consuming a one-time product lets it
          // be bought again for another experience. Items still pending are skipped and are not
          // consumed.
          for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
              continue;
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
              @Override
              public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
              }
            });

          }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
          Toast.makeText(ExperienceMapActivity.this, getString(R.string.message_buy_cancel), Toast.LENGTH_LONG).show();
        }
      }
    }
  };


  /**
   * True when the map camera rested within 5 metres of the user's last known position. While true,
   * every location update clicks the built-in button so the camera keeps following the user.
   */
  private boolean nearCurrentPoint = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_experience_map);
    ButterKnife.bind(this);
    // init reads the intent before the toolbar and the panel are filled in, because both use
    // experience and currentPoint.
    init();
    connectBilling();
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the billing connection and stops the fused location updates that init started.
    // Without this the callbacks would keep arriving after the screen is gone.
    billingClient.endConnection();
    locationClient.removeLocationUpdates(locationCallback);
  }

  private void init(){
    readIntentExtras();
    initToolbar();
    // Display mode 2 combined with content 2 relabels the listen button for sign content. Any
    // exception is swallowed, including the one thrown when no user is logged in, and the default
    // label then stays.
    try{
      if(NApp.getDataManager().getCurrentUser().getDisplaymode() == 2 && experience.getContent() == 2){
        TextView label = findViewById(R.id.experience_listen);
        label.setText(R.string.signos);
      }
    }catch (Exception e){

    }
    try{
      // Content 0 has nothing to play, so the listen label is hidden. INVISIBLE keeps its space in
      // the layout.
      if(experience.getContent() == 0){
        TextView label = findViewById(R.id.experience_listen);
        label.setVisibility(View.INVISIBLE);
      }
    }catch (Exception e){

    }
    updateSelectedPointView();
    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.experience_map);
    if (mapFragment != null) {
      mapFragment.getMapAsync(this);
    }

    // Location updates start right away. They feed locationCallback, which is what keeps the
    // camera following the user.
    startLocationUpdates();
    tourPresenter = new TourPresenter();
  }

  /**
   * Fills in experience, tour and currentPoint from the intent. A missing POINT_SELECTED_ID
   * defaults to 0. Any id that matches no point leaves currentPoint null, and the panel is then
   * left blank.
   */
  private void readIntentExtras() {
    if (getIntent() != null && getIntent().hasExtra("EXPERIENCE")) {
      experience = (Experience) getIntent().getSerializableExtra("EXPERIENCE");
      tour = (Tour) getIntent().getSerializableExtra("TOUR");
      int pointId = getIntent().getIntExtra("POINT_SELECTED_ID", 0);
      if (experience != null) {
        points = experience.getPoints();
      }
      if (points != null) {
        for (Point point : points) {
          if (point.getId() == pointId) {
            currentPoint = point;
            break;
          }
        }
      }
    } else {
      // Without an EXPERIENCE extra the screen returns to its caller at once.
      onBackPressed();
    }
  }

  private void initToolbar() {
    toolbar.setType(NToolbar.Type.BACK);
    toolbar.setToolbarTitle(experience.getSurname());
    setSupportActionBar(toolbar);
    //noinspection constantconditions
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  /**
   * Returns 1 when the user's last known position is within 10 metres of the point and also sets
   * some_visited on the experience. Otherwise it returns 0. Example: at 8 m it returns 1, at 12 m
   * it returns 0. A missing location makes distanceTo throw, and the catch turns that into 0.
   */
  private int markVisitedIfNear(Point point) {
    try {

      Location locationPoint = new Location("Punto");
      locationPoint.setLatitude(point.getLatitude());
      locationPoint.setLongitude(point.getLongitude());
      Location locationUser = getLastKnownLocation();
      if (locationUser.distanceTo(locationPoint) > 10.0F) {
        //No marca como visitado, no esta cerca
        return 0;
      }

      experience.setSome_visited(true);
      //Marca como visitado, esta cerca :D
      return 1;

    } catch (Exception exception) {
      return 0;
    }
  }

  @SuppressLint("MissingPermission")
  private void startLocationUpdates() {
    // High-accuracy updates arrive about every 10 seconds but no faster than every 2 seconds. They
    // are delivered on the calling thread's looper, which is the main thread because init runs
    // from onCreate.
    LocationRequest locationRequest = new LocationRequest();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(10000);
    locationRequest.setFastestInterval(2 * 1000);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
    builder.addLocationRequest(locationRequest);
    LocationSettingsRequest locationSettingsRequest = builder.build();
    LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);
    locationClient = LocationServices.getFusedLocationProviderClient(this);
    locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
  }

  private void updateSelectedPointView() {
    if (currentPoint != null) {
      // order is zero-based, so a point with order 0 is shown as "1".
      orderView.setText(String.valueOf(currentPoint.getOrder() + 1));
      nameView.setText(currentPoint.getName());
      addressView.setText(currentPoint.getAddress());
      if (currentPoint.isListened()) {
        // Listened points get strike-through added to the existing flags. The else branch resets
        // the flags to anti-alias only, which also removes any earlier strike-through.
        nameView.setPaintFlags(nameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      } else {
        nameView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
      }
      updateNavButtons();
      updateStartButton();
    }
  }

  /**
   * Hides the arrow that would step past either end of points. With a single point both first and
   * last are true, so the second block wins: previous stays visible and next is hidden. A
   * currentPoint missing from the list gives index -1, and both arrows show.
   */
  private void updateNavButtons() {
    boolean first = points.indexOf(currentPoint) == 0;
    boolean last = points.indexOf(currentPoint) == points.size() - 1;
    if (first) {
      previousView.setVisibility(View.INVISIBLE);
      nextView.setVisibility(View.VISIBLE);
    }
    if (last) {
      previousView.setVisibility(View.VISIBLE);
      nextView.setVisibility(View.INVISIBLE);
    }
    if (!first && !last) {
      previousView.setVisibility(View.VISIBLE);
      nextView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * No tour means the experience is still locked, so the button offers to unlock it. Once a tour
   * exists, the label depends on whether any point has been visited.
   */
  private void updateStartButton() {
    if (tour == null) {
      startButton.setText(R.string.unlock_tour);
    } else {
      startButton.setText(experience.isSome_visited() ? R.string.RESUME_TOUR : R.string.start_tour);
    }
  }

  private void connectBilling() {
    // Pending purchases must be enabled before build. Purchase results are routed to
    // purchasesListener.
    billingClient = BillingClient.newBuilder(this).setListener(purchasesListener).enablePendingPurchases().build();
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
          // Product details are fetched only after the connection is set up. Until they arrive,
          // productDetails stays null and the buy paths show billing_error.
          queryInAppProducts();
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
        // Reconnects right away whenever the billing service drops.
        connectBilling();
      }
    });
  }

  /**
   * Sends the free-unlock record at most once per experience id on this device. The ids are kept
   * as a comma-joined preference string. Example: after ids 5 and 9 the string is ",5,9", and a
   * later call for 9 returns early.
   */
  private void recordFreeUnlock() {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    int tourId = experience.getId();
    String idClick = sharedPref.getString("id_click_free", "");
    if (idClick.contains("" + tourId)) {
      return;
    }
    SharedPreferences.Editor editor = sharedPref.edit();
    // The preference is written before the network call is made. A report that fails is therefore
    // not retried on the next click.
    editor.putString("id_click_free", sharedPref.getString("id_click_free", "") + "," + tourId);
    editor.apply();
    recordUnlock(UnlockTourRequest.UNLOCK_METHOD_FREE);
  }



  /**
   * Same once-per-id guard as recordFreeUnlock, but kept under its own key. One experience can
   * therefore report both a free unlock and a purchase.
   */
  private void recordPurchaseUnlock() {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    String idClick = sharedPref.getString("id_buy", "");
    if (idClick.contains("" + experience.getId())) {
      return;
    }
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("id_buy", sharedPref.getString("id_buy", "") + "," + experience.getId());
    editor.apply();
    recordUnlock(UnlockTourRequest.UNLOCK_METHOD_PURCHASE);
  }

  /**
   * Asks for one in-app product and keeps the first result. That result supplies the price for
   * recordUnlock and is passed to BillDialog.
   */
  private void queryInAppProducts() {
    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        .setProductList(
            ImmutableList.copyOf(new QueryProductDetailsParams.Product[]{QueryProductDetailsParams.Product.newBuilder()
                .setProductId("guia_estandar")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()}))
        .build();

    billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
      @Override
      public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
          productDetails = productDetailsList.get(0);
        }
      }
    });
  }
  
  private boolean isLoggedIn() {
    return NApp.getDataManager().getCurrentUser() != null;
  }

  private void openAuthScreen() {
    Intent intent = new Intent(this, AuthActivity.class);
    if (experience != null) {
      intent.putExtra("EXPERIENCE_ID", experience.getExpId());
      intent.putExtra("EXPERIENCE_LANG", experience.getLanguage());
    }
    // Request code 1 is not handled in onActivityResult, so returning from the auth screen has no
    // effect here beyond resuming.
    startActivityForResult(intent, 1);

    overridePendingTransition(R.anim.bottom_to_top, R.anim.hold);
  }

  @Override
  public void onCouponUnlocked(final Point currentPoint, final Point nextPoint) {
    int visitedPoint = markVisitedIfNear(currentPoint);
    tourPresenter.updateTour(experience, tour != null, currentPoint, nextPoint, visitedPoint, new TourPresenter.TourCallback() {
      @Override
      public void onTourUpdated(Tour currentTour) {
        tour = currentTour;
        updateStartButton();

        // Each flag is cleared before the replay. The replayed handler then sees a non-null tour
        // and takes its unlocked branch instead of unlocking again.
        if (pendingListen) {
          pendingListen = false;
          onListenClick();
        }
        else if (pendingBuy) {
          pendingBuy = false;
          onLetsGoClick();
        }
      }

      @Override
      public void onError(APIError error) {
        Toast.makeText(ExperienceMapActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Returns null without permission and may also return null when the provider has no fix. Callers
   * wrap distanceTo in try/catch, so a null location counts as being out of range. Passing false
   * to getBestProvider allows a provider that is currently disabled to be chosen.
   */
  private Location getLastKnownLocation() {
    LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    Criteria criteria = new Criteria();
    String bestProvider = locationManager.getBestProvider(criteria, false);
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      return locationManager.getLastKnownLocation(bestProvider);
    }
    return null;
  }

  private void refreshMarker() {
    if (map != null && points != null) {
      if (currentPoint != null) {
        MapUtils.moveCameraToMarker(currentPoint.getMarker(), map);
      }
    }
  }



  /**
   * Sends a general metric with the device details and "lat, lng" from the fused client. It sends
   * an empty string when the last location is null or the lookup fails.
   */
  private void reportCurrentLocation() {
    final String osVersion = Build.VERSION.RELEASE;
    final String localIp = AppUtils.getLocalIpAddress();
    final String brand = AppUtils.getDeviceManufacturer();
    final String deviceName = AppUtils.getDeviceModel();
    final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);

    client.getLastLocation()
        .addOnSuccessListener(this, location -> {
          reportLocationEvent(osVersion, brand, deviceName, localIp, location);
        })
        .addOnFailureListener(this, exception -> {
          reportLocationFailure(osVersion, brand, deviceName, localIp, exception);
        });
  }

  /**
   * Reports the tour start at most once per experience id, using the "id_click" preference list.
   * The metric is then sent with or without coordinates.
   */
  private void reportTourStart() {
    int tourId = experience.getId();
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    String idClick = sharedPref.getString("id_click", "");
    if (idClick.contains("" + tourId)) {
      return;
    }
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("id_click", sharedPref.getString("id_click", "") + "," + tourId);
    editor.apply();
    final String osVersion = Build.VERSION.RELEASE;
    final String localIp = AppUtils.getLocalIpAddress();
    final String brand = AppUtils.getDeviceManufacturer();
    final String deviceName = AppUtils.getDeviceModel();
    final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);

    client.getLastLocation()
        .addOnSuccessListener(this, location -> {
          reportExperienceEvent(osVersion, brand, deviceName, localIp, location);
        })
        .addOnFailureListener(this, exception -> {
          reportExperienceWithoutLocation(osVersion, brand, deviceName, localIp, exception);
        });
  }

  /**
   * The exception is not used. The metric goes out with empty coordinates.
   */
  private void reportExperienceWithoutLocation(String osVersion, String brand, String deviceName, String localIp, Exception exception) {
    NApp.getDataManager().createTourUnlockMetric(osVersion, brand, deviceName, localIp, "", experience.getId(), experience.getLanguage(), new ApiCallback<Boolean>() {
      @Override
      public void onSuccess(Boolean response) {

      }

      @Override
      public void onError(APIError error) {

      }
    });
  }

  /**
   * The two branches differ only in the location string. It is "lat, lng", for example "41.38,
   * 2.17", or empty when the fused client returned no location.
   */
  private void reportExperienceEvent(String osVersion, String brand, String deviceName, String localIp, Location location) {
    if (location != null) {
      NApp.getDataManager().createTourUnlockMetric(osVersion, brand, deviceName, localIp, location.getLatitude() + ", " + location.getLongitude(), experience.getId(), experience.getLanguage(), new ApiCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean response) {

        }

        @Override
        public void onError(APIError error) {

        }
      });
    } else {
      NApp.getDataManager().createTourUnlockMetric(osVersion, brand, deviceName, localIp, "", experience.getId(), experience.getLanguage(), new ApiCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean response) {

        }

        @Override
        public void onError(APIError error) {

        }
      });
    }
  }

  /**
   * Runs only for users who are not logged in, before the auth screen opens. It records the click
   * once per experience id under "id_click_s" and sends createUnlockTourClicks. Both a null
   * location and a failed lookup send empty coordinates.
   */
  private void reportTourVisit() {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    String idClick = sharedPref.getString("id_click_s", "");
    if (idClick.contains("" + experience.getId())) {
      return;
    }
    Log.e("metrica", "createTourVisitsSign");
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("id_click_s", sharedPref.getString("id_click_s", "") + "," + experience.getId());
    editor.apply();
    final String release = Build.VERSION.RELEASE;
    final String ip = AppUtils.getLocalIpAddress();
    final String brand = AppUtils.getDeviceManufacturer();
    final String deviceName = AppUtils.getDeviceModel();
    final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);
    client.getLastLocation()
        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
          @Override
          public void onSuccess(final Location location) {
            if (location != null) {
              NApp.getDataManager().createUnlockTourClicks(release, brand, deviceName, ip, location.getLatitude() + ", " + location.getLongitude(), experience.getId(), experience.getLanguage(), new ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {


                }

                @Override
                public void onError(APIError error) {
                }
              });
            } else {
              NApp.getDataManager().createUnlockTourClicks(release, brand, deviceName, ip, "", experience.getId(), experience.getLanguage(), new ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {

                }

                @Override
                public void onError(APIError error) {
                }
              });
            }
          }
        }).addOnFailureListener(this, new OnFailureListener() {
      @Override
      public void onFailure(Exception exception) {
        NApp.getDataManager().createUnlockTourClicks(release, brand, deviceName, ip, "", experience.getId(), experience.getLanguage(), new ApiCallback<Boolean>() {
          @Override
          public void onSuccess(Boolean response) {

          }

          @Override
          public void onError(APIError error) {
          }
        });
      }
    });

  }


  /**
   * Reports an unlock with the method and price. The price is empty for free unlocks or when
   * product details are missing. Otherwise it is the store's formatted price string, so a buyer in
   * euros sends something like "2,99 €" rather than a number.
   */
  private void recordUnlock(String unlockMethod) {
    final String osVersion = Build.VERSION.RELEASE;
    final String localIp = AppUtils.getLocalIpAddress();
    final String brand = AppUtils.getDeviceManufacturer();
    final String deviceName = AppUtils.getDeviceModel();

    String pricePaid;
    if (Objects.equals(unlockMethod, UnlockTourRequest.UNLOCK_METHOD_FREE) || productDetails == null || productDetails.getOneTimePurchaseOfferDetails() == null) {
      pricePaid = "";
    } else {
      pricePaid = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
    }
    
    final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);

    // Success goes through the static callback, which always forwards. Failure sends a null
    // location, which sendPurchaseReport turns into empty coordinates.
    client.getLastLocation()
        .addOnSuccessListener(this, new PurchaseFallbackCallback(this, osVersion, brand, deviceName, localIp, pricePaid, unlockMethod))
        .addOnFailureListener(this, exception -> {
          sendPurchaseReport(osVersion, brand, deviceName, localIp, pricePaid, unlockMethod, null);
        });
  }

  /**
   * Holds copies of the report values captured when the location request started. It forwards them
   * once the fused client answers, and it reaches the activity only through the PurchaseReporter
   * interface.
   */
  static final class PurchaseFallbackCallback implements OnSuccessListener<Location> {
    private final PurchaseReporter activity;
    private final String osVersion;
    private final String brand;
    private final String deviceName;
    private final String localIp;
    private final String pricePaid;
    private final String unlockMethod;

    PurchaseFallbackCallback(PurchaseReporter activity, String osVersion, String brand, String deviceName,
        String localIp, String pricePaid, String unlockMethod) {
      this.activity = activity;
      this.osVersion = osVersion;
      this.brand = brand;
      this.deviceName = deviceName;
      this.localIp = localIp;
      this.pricePaid = pricePaid;
      this.unlockMethod = unlockMethod;
    }

    @Override
    public void onSuccess(Location location) {
      activity.sendPurchaseReport(osVersion, brand, deviceName, localIp, pricePaid, unlockMethod, location);
    }
  }

  /**
   * Public because PurchaseFallbackCallback calls it through PurchaseReporter. The unlockTour call
   * passes an empty string in the slot after the language and sends the same metric either way,
   * with coordinates only when location is non-null.
   */
  public void sendPurchaseReport(String osVersion, String brand, String deviceName, String localIp, String pricePaid, String unlockMethod, Location location) {
    if (location != null) {
      NApp.getDataManager().unlockTour(osVersion, brand, deviceName, localIp, location.getLatitude() + ", " + location.getLongitude(), experience.getId(), experience.getLanguage(), "", pricePaid, unlockMethod, new ApiCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean response) {

        }

        @Override
        public void onError(APIError error) {

        }
      });
    } else {
      NApp.getDataManager().unlockTour(osVersion, brand, deviceName, localIp, "", experience.getId(), experience.getLanguage(), "", pricePaid, unlockMethod, new ApiCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean response) {

        }

        @Override
        public void onError(APIError error) {

        }
      });
    }
  }

  /**
   * Sends the metric with "lat, lng" when a location exists and with an empty string when it is
   * null.
   */
  private void reportLocationEvent(String osVersion, String brand, String deviceName, String localIp, Location location) {
    if (location != null) {
      NApp.getDataManager().sendMetric(osVersion, brand, deviceName, localIp, location.getLatitude() + ", " + location.getLongitude(), new ApiCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean response) {

        }

        @Override
        public void onError(APIError error) {

        }
      });
    } else {
      NApp.getDataManager().sendMetric(osVersion, brand, deviceName, localIp, "", new ApiCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean response) {

        }

        @Override
        public void onError(APIError error) {

        }
      });
    }
  }

  /**
   * Called when the location lookup fails. The exception is dropped and the metric is sent without
   * coordinates.
   */
  private void reportLocationFailure(String osVersion, String brand, String deviceName, String localIp, Exception exception) {
    NApp.getDataManager().sendMetric(osVersion, brand, deviceName, localIp, "", new ApiCallback<Boolean>() {
      @Override
      public void onSuccess(Boolean response) {

      }

      @Override
      public void onError(APIError error) {

      }
    });
  }

  /**
   * Moves the selection one step backwards or forwards. Example: with five points and the current
   * one at index 2, next selects index 3, while next at index 4 returns without change. Stepping
   * clears nearCurrentPoint so location updates stop pulling the camera back to the user.
   */
  private void selectAdjacentPoint(boolean isPrevious) {
    nearCurrentPoint = false;
    boolean first = points.indexOf(currentPoint) == 0;
    boolean last = points.indexOf(currentPoint) == points.size() - 1;
    if (points != null && points.size() > 0) {
      if (isPrevious && first) {
        return;
      } else if (!isPrevious && last) {
        return;
      }
      int currentIndex = points.indexOf(currentPoint);
      int newIndex;
      if (isPrevious) {
        newIndex = currentIndex - 1;
      } else {
        newIndex = currentIndex + 1;
      }
      Point selectedPoint = points.get(newIndex);
      if (selectedPoint != null) {
        currentPoint = selectedPoint;
        updateSelectedPointView();
        // Markers are redrawn so the new selection is highlighted, and the camera is moved onto
        // it.
        updateViews(true);
        // With a tour present, the new selection is also sent to the presenter as the current
        // point.
        if(tour != null){
          onCouponUnlocked(currentPoint, currentPoint);
        }
      }
    }
  }



  /**
   * Only sets the flag. The recentring happens when onMapReady runs again after permission is
   * granted and the map reports it has loaded.
   */
  private void requestCenterOnLocation() {
    mapAction = "MAP_ACTION_JUST_CENTER";
  }

  // No follow-up action once location access is available.
  private static void doNothingAfterLocation() {
  }

  /**
   * Placeholder callback for ensureLocationThen. It is never run in that path, because a non-null
   * point opens navigation instead.
   */
  private static void doNothingAfterWalk() {
  }

  private static void doNothingAfterNavigation() {
  }

  /**
   * Set by the free-unlock paths so that onLetsGoClick runs once the presenter returns the new
   * tour.
   */
  private boolean pendingBuy = false;

  /**
   * Set by the free listen path so that onListenClick runs again once the tour exists.
   */
  private boolean pendingListen = false;

  /**
   * Runs on every fused update. It clicks the hidden built-in button only while nearCurrentPoint
   * is true, which keeps the camera centred on the user after a recentre.
   */
  private LocationCallback locationCallback = new LocationCallback() {



    @Override
    public void onLocationResult(LocationResult locationResult) {
      super.onLocationResult(locationResult);
      if(myLocationView != null){
        if(nearCurrentPoint){
          myLocationView.callOnClick();
        }
      }
    }
  };

  /**
   * First product returned by the billing query. It stays null until that query succeeds.
   */
  private ProductDetails productDetails;

  private BillingClient billingClient;

  /**
   * Main action button. The same method serves as the permission callback, so after location
   * access is granted the whole click is repeated.
   */
  @OnClick(R.id.experience_lets_go) void onLetsGoClick() {
    ExperienceActivity.ActionCallback callback = this::onLetsGoClick;
    if (isLoggedIn()) {
      if (tour != null) {
        int pointId;
        if (tour != null) {
          pointId = tour.getCurrentPointId();
        } else {
          pointId = 0;
        }
        // A tour without a current point starts from the first point.
        if(pointId == 0){
            pointId = points.get(0).getId();
        }
          // When the shown point is the tour's current one, it proceeds at once. Points after the
          // first are paired with the one before, using order - 1 as a list index. The first point
          // opens only within the experience's start distance and otherwise offers walking
          // directions.
          if(currentPoint.getId() == pointId){
              if (currentPoint.getOrder() > 0) {
                  if (navigating) {
                      onPhotosSelected(currentPoint, points.get(currentPoint.getOrder() - 1));
                  } else {
                      onAcceptPair(currentPoint, points.get(currentPoint.getOrder() - 1));
                  }
              } else if (isWithinStartDistance(currentPoint, callback)) {
                  if (navigating) {
                      showModalForPoint(currentPoint);
                  } else {
                      onAcceptPoint(currentPoint);
                  }
              } else {
                  showWalkingDirectionsDialog(currentPoint);
              }
          }else{
              // When the user is looking at another point, a dialog asks which one to use. The
              // positive button switches to the tour's current point and refreshes the panel and
              // markers. The negative button keeps the shown point.
              final int currentPointId = pointId;
              new AlertDialog.Builder(this)
                      .setMessage(R.string.message_go)
                      .setPositiveButton(R.string.message_go_no, new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              
                              for (Point point: points) {
                                  if(point.getId() == currentPointId){
                                      currentPoint = point;
                                  }
                              }
                              if (currentPoint.getOrder() > 0) {
                                  if (navigating) {
                                      onPhotosSelected(currentPoint, points.get(currentPoint.getOrder() - 1));
                                  } else {
                                      onAcceptPair(currentPoint, points.get(currentPoint.getOrder() - 1));
                                  }
                              } else if (isWithinStartDistance(currentPoint, callback)) {
                                  if (navigating) {
                                      showModalForPoint(currentPoint);
                                  } else {
                                      onAcceptPoint(currentPoint);
                                  }
                              } else {
                                  showWalkingDirectionsDialog(currentPoint);
                              }
                              updateSelectedPointView();
                              updateViews(true);
                              if(tour != null){
                                  onCouponUnlocked(currentPoint, currentPoint);
                              }
                          }
                      })
                      .setNegativeButton(R.string.message_go_ok, new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              if (currentPoint.getOrder() > 0) {
                                  if (navigating) {
                                      onPhotosSelected(currentPoint, points.get(currentPoint.getOrder() - 1));
                                  } else {
                                      onAcceptPair(currentPoint, points.get(currentPoint.getOrder() - 1));
                                  }
                              } else if (isWithinStartDistance(currentPoint, callback)) {
                                  if (navigating) {
                                      showModalForPoint(currentPoint);
                                  } else {
                                      onAcceptPoint(currentPoint);
                                  }
                              } else {
                                  showWalkingDirectionsDialog(currentPoint);
                              }
                          }
                      })
                      .show();
              }
          // Runs as soon as the dialog is shown, not when it is answered. The dialog's buttons
          // therefore see navigating as false and take the non-navigating branches.
          navigating = false;
      } else if (experience.getPricetier() == 1) {
        if(productDetails != null){
          showBillDialog();
        }else{
          Toast.makeText(this, R.string.billing_error, Toast.LENGTH_SHORT).show();
        }
      }

      else if (experience.getPricetier() == 0) {

        // Price tier 0 unlocks for free. Once the presenter returns the tour, pendingBuy makes the
        // callback call this method again, and the tour branch then starts the point.
        pendingBuy = true;
        onCouponUnlocked(currentPoint, currentPoint);
        Toast.makeText(ExperienceMapActivity.this, getString(R.string.message_buy_success), Toast.LENGTH_SHORT).show();
      }
    } else {
      openAuthScreen();
    }
  }

  /**
   * With a tour it asks for confirmation and then plays the current point directly, with
   * navigating cleared so no arrival dialog comes up. A free experience first unlocks and replays
   * this click through pendingListen. A paid one opens the purchase dialog.
   */
  @OnClick(R.id.experience_listen) void onListenClick() {
    if (isLoggedIn()) {
      if (tour != null) {
        new AlertDialog.Builder(this)
            .setMessage(R.string.message_listen)
            .setPositiveButton(R.string.listen_now_alert, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                navigating = false;
                onPointSelected(currentPoint);
              }
            })
            .setNegativeButton(R.string.listen_now_alert_cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

              }
            })
            .show();
      } else if (experience.getPricetier() == 1) {
        if(productDetails != null){
          showBillDialog();
        }else{
          Toast.makeText(this, R.string.billing_error, Toast.LENGTH_SHORT).show();
        }
      } else if (experience.getPricetier() == 0) {
        new AlertDialog.Builder(this)
            .setMessage(R.string.message_listen)
            .setPositiveButton(R.string.listen_now_alert, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                pendingListen = true;
                onCouponUnlocked(currentPoint, currentPoint);
                Toast.makeText(ExperienceMapActivity.this, getString(R.string.message_buy_success), Toast.LENGTH_SHORT).show();
              }
            })
            .setNegativeButton(R.string.listen_now_alert_cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {

              }
            })
            .show();
      }
    } else {
      openAuthScreen();
    }
  }

  /**
   * Uses the built-in my-location button when the map set it up. Otherwise it asks for permission
   * and queues a recentre for the next map load.
   */
  @OnClick(R.id.experience_my_location) void onMyLocationClick() {
    if (myLocationView != null) {
      myLocationView.callOnClick();
    } else {
      ensureLocationThen(null, null, this::requestCenterOnLocation);
    }
  }

  @OnClick(R.id.experience_point_previous) void onPreviousPointClick() {
    selectAdjacentPoint(true);
  }

  @OnClick(R.id.experience_point_next) void onNextPointClick() {
    selectAdjacentPoint(false);
  }

  /**
   * Only the toolbar's home arrow is handled here, and it goes through onBackPressed so the result
   * extras are set.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }
    onBackPressed();
    return true;
  }

  /**
   * Starts or resumes from the tour's current point, falling back to the first point when the id
   * is 0 or unmatched. Without a tour, a paid experience records the start and opens billing. A
   * free one records the unlock and continues through pendingBuy, which replays onLetsGoClick
   * rather than this method.
   */
  @OnClick(R.id.experience_start) void onStartTourClick() {
    if (isLoggedIn()) {
      Point pointToRealize = null;
      int pointId;
      if (tour != null) {
        pointId = tour.getCurrentPointId();
      } else {
        pointId = 0;
      }
      for (Point point : points) {
          if(point.getId() == pointId){
              pointToRealize = point;
          }
      }
      if (pointToRealize == null) {
          pointToRealize = points.get(0);
      }
      if (tour != null) {
        if (pointToRealize.getOrder() > 0) {
            onAcceptPair(pointToRealize, points.get(pointToRealize.getOrder() - 1));
        } else if (isWithinStartDistance(pointToRealize, this::onStartTourClick)) {
          onAcceptPoint(pointToRealize);
        } else {
          showWalkingDirectionsDialog(pointToRealize);
        }
      } else if (experience.getPricetier() == 1) {
        reportTourStart();
        if(productDetails != null){
          showBillDialog();
          
        }else{
          Toast.makeText(this, R.string.billing_error, Toast.LENGTH_SHORT).show();
        }
      } else if (experience.getPricetier() == 0) {
        recordFreeUnlock();
        pendingBuy = true;
        onCouponUnlocked(pointToRealize, pointToRealize);
        Toast.makeText(ExperienceMapActivity.this, getString(R.string.message_buy_success), Toast.LENGTH_SHORT).show();
      }
    } else {
      // Logged-out users have the visit recorded before they are sent to sign in.
      reportTourVisit();
      openAuthScreen();
    }
  }

  /**
   * Does nothing without location permission. Otherwise it offers an external maps app. With a
   * known position the URL carries both the start and destination coordinates. Without one it uses
   * the directions URL with only the destination, and the maps app picks the origin.
   */
  public void showWalkingDirectionsDialog(final Point nextPoint) {
    if (AppUtils.hasLocationPermission(this)) {
      new AlertDialog.Builder(this)
          .setTitle(R.string.txt_alert_distance)
          .setMessage(nextPoint.getNeedsWalking() == 2 ? R.string.txt_message_distance_walking : R.string.txt_message_distance)
          .setPositiveButton(R.string.txt_positive_distance, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              Location currentLocation = getLastKnownLocation();
              Uri gmmIntentUri = Uri.parse(currentLocation != null ? "http://maps.google.com/maps?saddr=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + " &daddr=" + nextPoint.getLatitude() + "," + nextPoint.getLongitude() + " &dirflg=d" : "https://www.google.com/maps/dir/?api=1&destination=" + nextPoint.getLatitude() + "," + nextPoint.getLongitude());
              Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
              startActivity(mapIntent);
            }
          })
          .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
          })
          .show();
    }
  }

  @Override
  public void onAccept(Point point) {
    User user = NApp.getDataManager().getCurrentUser();
    // Chooses the content for a point from the user's display mode and the experience content
    // type. Mode 0 with content 2 shows the sign dialog. Mode 1, or content 1, plays audio. Mode 2
    // with content 2 plays video. Other mode 2 cases fall back to audio. Any remaining combination
    // does nothing.
    if (user != null && user.getDisplaymode() == 0 && experience.getContent() == 2) {
      showSignoDialog(point);
    } else if (user.getDisplaymode() == 1 || experience.getContent() == 1) {
      AudioPlayerDialog.create(point.getAudioUrl(experience.getProductStoreId()), point.getName(), String.valueOf(point.getOrder() + 1), this, point, this).show();
    } else if (user.getDisplaymode() == 2) {
      if(experience.getContent() == 2){
        // The pending fields must be set before the video starts, because onActivityResult uses
        // them to finish the point.
        pendingVideo = true;
        pendingPoint = point;
        playVideo(point.getVideo(), point.getName());
      }else{
        AudioPlayerDialog.create(point.getAudioUrl(experience.getProductStoreId()), point.getName(), String.valueOf(point.getOrder() + 1), this, point, this).show();
      }

    }
  }

  @Override
  public void onAcceptPoint(Point point) {
    if (isLoggedIn()) {
      // needsWalking 1 or 2 opens guided navigation to the point after location permission. Other
      // values mark the user as navigating and open the point directly.
      if (point.getNeedsWalking() == 1 || point.getNeedsWalking() == 2) {
        ensureLocationThen(point, null, ExperienceMapActivity::doNothingAfterWalk);
      } else {
        navigating = true;
        onPointSelected(point);
      }
    } else {
      openAuthScreen();
    }
  }

  @Override
  public void onAcceptPair(Point point, Point pointBefore) {
    if (isLoggedIn()) {
      // Like onAcceptPoint, but navigation also receives the previous point so the route can start
      // there.
      if (point.getNeedsWalking() == 1 || point.getNeedsWalking() == 2) {
        ensureLocationThen(point, pointBefore, ExperienceMapActivity::doNothingAfterNavigation);
      } else {
        navigating = true;
        onPointSelected(point);
      }
    } else {
      openAuthScreen();
    }
  }

  @Override
  public void onPointSelected(Point point) {
    // infrontof 1 while navigating asks the user to confirm arrival first. Every other case opens
    // the content at once.
    if (point.getInfrontof() == 0) {
      onAccept(point);
    } else if (point.getInfrontof() == 1 && navigating) {
      showAlertDialog(point);
    } else {
      onAccept(point);
    }
  }

  @Override
  public void onPlaybackEnded(Point point) {
    // Marks the point as listened and selects the next point. When that next point is the list's
    // first point, the ending audio plays. Otherwise, while navigating, the next point's arrival
    // or photo dialog opens right away.
    experience.setSome_visited(true);
    Point listenedPoint = experience.getPoint(point);
    listenedPoint.setListened(true);
    Point nextPoint = experience.getNextPointTo(listenedPoint);
    currentPoint = nextPoint;
    updateSelectedPointView();
    updateViews(true);
    // This local list shadows the field. The field, reached through this.points, supplies
    // pointBefore below.
    List<Point> points = experience.getPoints();
    boolean isFirstPoint = points.get(0).equals(nextPoint);
    if (isFirstPoint) {
      playEndAudio();
    } else {
      if (navigating) {
        if (nextPoint.getOrder() > 0) {
          // An empty old image goes straight to the arrival dialog. Any other value first shows
          // the photo comparison dialog, paired with the point just listened to.
          if (nextPoint.getImageOld().equals("")) {
            onPhotosSelected(nextPoint, this.points.get(nextPoint.getOrder() - 1));
          } else {
            showModalPhoto(nextPoint, listenedPoint);
          }
        } else {
          if (isWithinStartDistance(nextPoint, () -> doNothingAfterLocation())) {
            if (nextPoint.getImageOld().equals("")) {
              showModalForPoint(nextPoint);
            } else {
              showModalPhoto(nextPoint, listenedPoint);
            }
          } else {
            showWalkingDirectionsDialog(nextPoint);
          }
        }

      }
      navigating = false;
    }

    // Runs in every branch so the presenter records both the listened point and the new current
    // point.
    onCouponUnlocked(listenedPoint, nextPoint);

  }

  public void showModalForPoint(Point point) {
    if (isLoggedIn())
      showModalDialog(point, null);
    else
      openAuthScreen();
  }


  public void showModalPhoto(Point point, Point pointBefore) {
    ModalPhotoDialog dialog = new ModalPhotoDialog(this, this, point, pointBefore);
    dialog.show();
  }

  /**
   * Returns true only when location permission exists and the user's last known position is within
   * the experience's start distance. Example: 40 m against a start distance of 50 gives true, and
   * 60 m gives false. An unknown location throws inside the try and gives false. Without
   * permission it asks for it, runs callback if it is granted, and returns false for now.
   */
  public boolean isWithinStartDistance(Point nextPoint, ExperienceActivity.ActionCallback callback) {
    if (AppUtils.hasLocationPermission(this)) {

      try {
        Location locationPoint = new Location("Punto");
        locationPoint.setLatitude(nextPoint.getLatitude());
        locationPoint.setLongitude(nextPoint.getLongitude());
        Location locationUser = getLastKnownLocation();
        float distanceToPoint = locationUser.distanceTo(locationPoint);
        float acceptableDistance = experience.getDistanceToStart();
        if (distanceToPoint > acceptableDistance) {
          return false;
        }
      } catch (Exception e) {
        return false;
      }

      return true;
    }

    ensureLocationThen(null, null, callback);
    return false;
  }

  @Override
  public void onPhotosSelected(Point point, Point pointBefore) {
    if (isLoggedIn())
      showModalDialog(point, pointBefore);
    else
      openAuthScreen();
  }

  private void showModalDialog(Point point, Point pointBefore) {
    ModalDialog dialog = new ModalDialog(this, this, point, pointBefore);
    dialog.show();
  }

  private void showAlertDialog(Point point) {
    ModalAlertDialog dialog = new ModalAlertDialog(this, this, point);
    dialog.show();
  }

  /**
   * Dismissing a modal ends navigation mode, so the next playback does not chain into the
   * following point.
   */
  @Override
  public void onCancel() {
    navigating = false;
  }

  @Override
  public void onFinished() {

  }


  /**
   * Callers check that productDetails is non-null before calling, because the dialog is built from
   * it.
   */
  private void showBillDialog() {
    BillDialog dialog = new BillDialog(this, billingClient, productDetails, this, currentPoint, experience);
    dialog.show();
  }

  /**
   * When the player is dismissed the rating dialog opens. showRatingDialog does nothing while
   * there is no tour.
   */
  @Override
  public void onDismissed() {
    showRatingDialog();
  }

  @Override
  public void onOpenPlayer(AudioPlayerDialog.PlayerCallback callback) {

  }

  private void playEndAudio() {
    if (experience != null) {
      final String title = getString(R.string.end);
      // The ending clip has no point, so "0" is used as the order label.
      AudioPlayerDialog.createWithoutPoint(experience.getEndUrl(), title, "0", this, this).show();
    }
  }

  private void showRatingDialog() {
    if (tour != null) {
      if (isLoggedIn()) {
        RatingDialog dialog = new RatingDialog(this, this, experience, currentPoint);
        dialog.show();
      } else {
        openAuthScreen();
      }
    }
  }

  private void playVideo(String urlString, String title) {
    if(isLoggedIn()){
      Intent intent = new Intent(ExperienceMapActivity.this, VideoActivity.class);
      intent.putExtra("URL", urlString);
      intent.putExtra("TITLE", title);
      // Request code 10 brings the result back to onActivityResult, which ends the point only if
      // pendingVideo is set.
      startActivityForResult(intent, 10);
    }else{
    openAuthScreen();
    }
    

  }



  private void showSignoDialog(Point point) {
    if (isLoggedIn()) {
      AudioSignoDialog dialog = new AudioSignoDialog(this, this, experience, point);
      dialog.show();
    } else {
      openAuthScreen();
    }
  }

  /**
   * Requests location permission, then reports the location and branches. A next point without a
   * previous one opens navigation with the start distance. A next point with a previous one opens
   * navigation with both points. When there is no point, callback runs. On denial, only a snackbar
   * is shown.
   */
  private void ensureLocationThen(final Point nextPoint,
      final Point pointBefore,
      final ExperienceActivity.ActionCallback callback) {
    PermissionHelper.requestLocationPermission(this, new PermissionHelper.PermissionCallback() {
      @Override
      public void onGranted() {
        reportCurrentLocation();
        if (experience != null) {
          if (pointBefore == null && nextPoint != null) {
            // onMapReady is run again to register its listeners afresh and to apply any pending
            // mapAction once the map reloads.
            if (map != null) onMapReady(map);


            Intent intent = new Intent(ExperienceMapActivity.this, NavigateActivity.class);
            intent.putExtra("POINT", nextPoint);
            intent.putExtra("DISTANCE_TO_START", experience.getDistanceToStart());
            intent.putExtra("IS_TOUR", true);
            intent.putExtra("CONTENT", experience.getContent());
            // The keys for defaultZoom and distanceToStateArrival include a trailing space, so
            // whatever reads them must use exactly these strings.
            intent.putExtra("defaultZoom ", experience.getDefaultZoom());
            intent.putExtra("distanceToStateArrival ", experience.getDistanceToStateArrival());
            intent.putExtra("distanceToShowPlayButton", experience.getDistanceToShowPlayButton());
            startActivityForResult(intent, 7);
          } else if (nextPoint != null) {
            if (map != null) onMapReady(map);
            Intent intent = new Intent(ExperienceMapActivity.this, NavigateActivity.class);
            intent.putExtra("POINT", nextPoint);
            intent.putExtra("POINT_BEFORE", pointBefore);
            intent.putExtra("defaultZoom ", experience.getDefaultZoom());
            intent.putExtra("IS_TOUR", true);
            intent.putExtra("CONTENT", experience.getContent());
            intent.putExtra("distanceToStateArrival ", experience.getDistanceToStateArrival());
            intent.putExtra("distanceToShowPlayButton", experience.getDistanceToShowPlayButton());
            startActivityForResult(intent, 7);
          } else if (callback != null) {
            callback.onAction();
            if (map != null) onMapReady(map);
          }
        }
      }

      @Override
      public void onDenied() {
        AppUtils.showLocationPermissionSnackbar(ExperienceMapActivity.this);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 7 is navigation. On success the returned point is opened with navigating set.
    // Content 0 has no media, so the point is finished directly through onPlaybackEnded.
    if (requestCode == 7) {
      if (resultCode == RESULT_OK) {
        if (data != null) {
          Point point = (Point) data.getSerializableExtra("POINT");
          if (experience.getContent() == 0) {
            navigating = true;
            onPlaybackEnded(point);
          } else {
            navigating = true;
            onPointSelected(point);
          }
        }
      }
    }

    if (requestCode == 10 && pendingVideo) {
      pendingVideo = false;
      onPlaybackEnded(pendingPoint);
      // Portrait orientation is requested again after the video activity returns.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  private void updateViews(boolean forceMapRefresh) {
    if (map != null && experience != null) {
      // Redraws all markers with currentPoint highlighted. With forceMapRefresh the camera also
      // moves onto the current point, and the default map action relies on that.
      points = MapUtils.addPointMarkers(map, experience.getPoints(), currentPoint, this);
      if (forceMapRefresh) {
        refreshMarker();
      }
    }
  }

  /**
   * Returns the selected point id, or 0 if there is none, together with the tour, the experience
   * and its rating, so the calling screen can reflect the progress made here.
   */
  @Override
  public void onBackPressed() {
    Intent intent = new Intent();

    intent.putExtra("POINT_SELECTED_ID", currentPoint != null ? currentPoint.getId() : 0);
    intent.putExtra("TOUR", tour);
    intent.putExtra("EXPERIENCE", experience);
    intent.putExtra("RATING", experience.getTourRate());

    setResult(Activity.RESULT_OK, intent);

    finish();
    overridePendingTransition(R.anim.hold, R.anim.center_to_right);
  }

  /**
   * Also called again after location permission is granted, so each call replaces the load, marker
   * and camera listeners instead of adding to them.
   */
  @Override
  public void onMapReady(final GoogleMap googleMap) {
    map = googleMap;
    map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
      @Override
      public void onMapLoaded() {
        switch (mapAction) {
          case "MAP_ACTION_JUST_CENTER":
            updateViews(false);
            if (myLocationView != null) {
              myLocationView.callOnClick();
            }
            mapAction = "DEFAULT_MAP_ACTION";
            break;
          case "DEFAULT_MAP_ACTION":
            MapUtils.zoomToBounds(googleMap, experience != null ? experience.getLatLngList() : null);
            updateViews(true);
            break;
        }
      }
    });
    UiSettings settings = map.getUiSettings();
    settings.setZoomControlsEnabled(false);
    settings.setMapToolbarEnabled(false);

    // On API 23 and later, a missing fine or coarse permission leaves the my-location layer off
    // and myLocationView null. The custom button then routes its clicks through the permission
    // request.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
      myLocationButton.show();
    } else {
      map.setMyLocationEnabled(true);
      // The map's own my-location button is hidden; the custom button clicks it instead.
      myLocationView = ((View) findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
      myLocationView.setVisibility(View.GONE);
      myLocationButton.show();
    }
    // A tapped marker is matched to its point and selected. Returning true consumes the event,
    // which stops the map's default marker behaviour. Markers that belong to no point return
    // false.
    map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
      @Override
      public boolean onMarkerClick(Marker marker) {
        for (Point point : points) {
          if (marker.equals(point.getMarker())) {
            currentPoint = point;
            updateSelectedPointView();
            updateViews(true);
            return true;
          }
        }
        return false;
      }
    });
    // Each time the camera settles, it checks whether the centre is within 5 metres of the user's
    // last known position. That result switches follow mode on or off for locationCallback. An
    // unknown location turns it off.
    map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
      @Override
      public void onCameraIdle() {
        try{
          Location locationPoint = new Location("Punto");
          locationPoint.setLatitude(googleMap.getCameraPosition().target.latitude);
          locationPoint.setLongitude(googleMap.getCameraPosition().target.longitude);
          Location locationUser = getLastKnownLocation();
          if (locationUser.distanceTo(locationPoint) > 5) {
            nearCurrentPoint = false;
          } else {
            nearCurrentPoint = true;
          }
        }catch(Exception exception){
          nearCurrentPoint = false;
        }

      }
    });
  }


}

/*
 * Shows one guided tour with its map, point list, language choice and rating, and drives
 * unlocking, audio and video playback, and walking navigation between points. Data arrives through
 * ExperienceLoader.onTourLoaded, which stores every language variant in experiences, picks the
 * active one into experience and fills the views. A non-null tour marks the experience as unlocked
 * and gates most actions. The start button, the point list, map markers and dialogs all funnel
 * into a few callbacks (onStartTourClick, onPointSelected, onAccept, onPlaybackEnded,
 * onCouponUnlocked), and flags such as isFromNavigation and openAfterPurchase carry intent across
 * asynchronous steps. Paid tiers unlock through Play Billing and free ones directly, and each
 * first-time action sends a device and location metric guarded by ids kept in default
 * SharedPreferences.
 */
package com.milalio.barcelona.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.UnlockTourRequest;
import com.milalio.barcelona.domain.entities.Language;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.InfoBullet;
import com.milalio.barcelona.domain.entities.milalio.Point;
import com.milalio.barcelona.domain.entities.milalio.Tour;
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.ui.adapters.LanguagesSpinnerAdapter;
import com.milalio.barcelona.ui.adapters.PointsAdapter;
import com.milalio.barcelona.ui.components.NSupportMapFragment;
import com.milalio.barcelona.ui.dialogs.AudioPlayerDialog;
import com.milalio.barcelona.ui.dialogs.AudioSignoDialog;
import com.milalio.barcelona.ui.dialogs.BillDialog;
import com.milalio.barcelona.ui.dialogs.CheckDialog;
import com.milalio.barcelona.ui.dialogs.ModalAlertDialog;
import com.milalio.barcelona.ui.dialogs.ModalDialog;
import com.milalio.barcelona.ui.dialogs.ModalPhotoDialog;
import com.milalio.barcelona.ui.dialogs.RatingDialog;

import api.ApiCallback;

import app.dialogs.AppUtils;
import app.dialogs.InfoBulletStore;
import app.dialogs.MapUtils;
import app.dialogs.PermissionHelper;

import interactors.ExperienceLoader;
import presenters.TourPresenter;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.google.common.collect.ImmutableList;

/**
 * Implements the listener interfaces of its adapter, dialogs, loader and map, so all of them call
 * back into this activity; those callbacks share the fields below instead of passing state along.
 */
public class ExperienceActivity extends BaseActivity implements
        PointsAdapter.PointActionListener, CheckDialog.CouponListener, ModalDialog.ModalListener,
        ModalPhotoDialog.PhotoListener, ModalAlertDialog.AlertListener, RatingDialog.RatingCallback,
        AudioSignoDialog.SignoListener, OnMapReadyCallback, ExperienceLoader.LoadCallback,
        AudioPlayerDialog.PlayerCallback, PurchaseReporter {

    /**
     * Argument-less continuation run after a location permission grant; ensureLocationThen invokes
     * it only when it is given no point.
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * Views are injected by ButterKnife.bind in onCreate, so none of these fields may be touched
     * before that call.
     */
    @BindView(R.id.experience_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.experience_title)
    TextView titleView;
    @BindView(R.id.experience_subtitle)
    TextView subtitleView;
    @BindView(R.id.experience_guide)
    TextView guideView;
    @BindView(R.id.experience_place)
    TextView placeView;
    @BindView(R.id.experience_places_info)
    TextView placeInfoView;
    @BindView(R.id.experience_guide_info)
    TextView guideInfoView;
    @BindView(R.id.experience_my_location)
    FloatingActionButton myLocationButton;
    @BindView(R.id.experience_distance)
    TextView distanceView;
    @BindView(R.id.experience_time)
    TextView timeView;
    @BindView(R.id.experience_distance_info)
    TextView distanceInfoView;
    @BindView(R.id.experience_time_info)
    TextView timeInfoView;
    @BindView(R.id.experience_image)
    ImageView imageView;
    @BindView(R.id.experience_points)
    RecyclerView recyclerView;
    @BindView(R.id.experience_language)
    Spinner languageSpinner;
    @BindView(R.id.experience_start)
    Button startButton;
    /**
     * Its change listener is installed in init; its click listener depends on whether a tour
     * exists and is set in onTourLoaded.
     */
    @BindView(R.id.rb_tour)
    RatingBar ratingBar;

    /**
     * Read from the EXPERIENCE_ID extra; stays 0 when the extra is absent, which makes
     * loadTourData close the screen.
     */
    private int experienceId;
    /**
     * Active language variant chosen from experiences by selectLanguage; most handlers dereference
     * it and so assume loading has finished.
     */
    private Experience experience;
    private List<Experience> experiences;
    /**
     * Progress record from the loader, the presenter or the map screen; null means locked, and
     * most point actions then redirect to the start button so the experience is unlocked first.
     */
    private Tour tour;
    private GoogleMap map;
    /**
     * The map's built-in location button, found in onMapReady; it stays null without location
     * permission, which routes onMyLocationClick through a permission request.
     */
    private View myLocationView;
    private PointsAdapter pointsAdapter;
    private LanguagesSpinnerAdapter languageAdapter;
    /**
     * isFromNavigation is true while the user advances point by point; after playback it makes
     * onPlaybackEnded open the next point's photo or modal dialog, and onCancel clears it.
     * isVideoPending together with pendingPoint lets onActivityResult finish a point when
     * VideoActivity returns with request code 10.
     */
    private boolean isFromNavigation = false, isVideoPending = false;
    /**
     * Set when a free experience is still locked and the user tried to open or play a point;
     * onTourUpdated replays that action once after the unlock and clears the flag.
     */
    private boolean openAfterPurchase = false, callAfterPurchase = false;
    /**
     * When false, the next onResume skips the reload and only restores the flag.
     */
    private boolean reloadOnResume = true;
    /**
     * Chooses what onMapLoaded does: fit all points (default), or, after setCenterOnlyAction, only
     * redraw markers and center on the user before reverting to the default.
     */
    private String mapAction = "DEFAULT_MAP_ACTION";
    private Point pendingPoint;

    private BillingClient billingClient;
    /**
     * Details of the single in-app product, filled asynchronously by queryProducts; while it is
     * null the start button shows a billing error instead of the bill dialog.
     */
    private ProductDetails productDetails;

    private ExperienceLoader experienceLoader;
    private TourPresenter tourPresenter;

    // --- LÓGICA DE COMPRAS (BILLING) ---

    private void startBilling() {
        // Builds the Play Billing client with purchaseListener as its purchase callback, then
        // connects; product details are queried only once setup reports success.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 0 is BillingResponseCode.OK; any other setup result leaves productDetails null.
                if (billingResult.getResponseCode() == 0) {
                    queryProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects by building a new client and replacing billingClient.
                startBilling();
            }
        });
    }

    private void queryProducts() {
        // Asks for exactly one one-time ("inapp") product, id guia_estandar.
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.copyOf(new QueryProductDetailsParams.Product[]{QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("guia_estandar")
                        .setProductType("inapp")
                        .build()})).build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                billingResult.getResponseCode();
                // Keeps only the first returned entry; a null or empty list leaves any earlier
                // value in place.
                if (productDetailsList != null && !productDetailsList.isEmpty()) {
                    productDetails = productDetailsList.get(0);
                }
            }
        });
    }

    /**
     * Receives purchase outcomes from the billing client; results are ignored unless the activity
     * is at least STARTED, so nothing touches views or toasts in the background.
     */
    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            getLifecycle().getCurrentState();
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // 0 is OK and 1 is USER_CANCELED in Play Billing. On success the selected point is
                // unlocked through onCouponUnlocked, the paid unlock is recorded, and every
                // purchase is then consumed so the same one-time product can be bought again
                // later.
                if (billingResult.getResponseCode() == 0 && purchases != null) {
                    onCouponUnlocked(pointsAdapter.getSelectedPoint(), pointsAdapter.getSelectedPoint());
                    recordPurchaseUnlock();
                    Toast.makeText(ExperienceActivity.this, getString(R.string.message_buy_success), Toast.LENGTH_SHORT).show();

                    for (Purchase purchase : purchases) {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult consumeResult, String outToken) {
                            }
                        });
                    }
                } else if (billingResult.getResponseCode() == 1) {
                    Toast.makeText(ExperienceActivity.this, getString(R.string.message_buy_cancel), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    // --- RECORDATORIOS (GUARDAR IDS) ---

    private void recordFreeUnlock() {
        // Each record* method keeps a preference string of comma-prefixed ids, such as ",42,57"
        // after experiences 42 and 57; an id already in the string returns early, so the metric is
        // not sent again for it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getString("id_click_free", "").contains("" + experience.getId())) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        // The id is appended before the request goes out: with "" stored and experienceId 42 the
        // value becomes ",42", and it stays written even if the server call later fails.
        editor.putString("id_click_free", prefs.getString("id_click_free", "") + "," + experienceId);
        editor.apply();
        // Free unlocks send an empty price; see createUnlockTour.
        createUnlockTour(UnlockTourRequest.UNLOCK_METHOD_FREE);
    }

    private void recordPurchaseUnlock() {
        // Same guard as recordFreeUnlock under its own key; called after a successful purchase and
        // reports the product's formatted price.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getString("id_buy", "").contains("" + experience.getId())) {
            return;
        }

        Log.e("metrica", "createUnlockTour");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id_buy", prefs.getString("id_buy", "") + "," + experienceId);
        editor.apply();
        createUnlockTour(UnlockTourRequest.UNLOCK_METHOD_PURCHASE);
    }

    private void recordTourVisit() {
        // Sends the visit metric when the details are shown (from updateViews), with device data
        // and the last fused location.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getString("id", "").contains("" + experience.getId())) {
            return;
        }

        Log.e("metrica", "createTourVisits");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id", prefs.getString("id", "") + "," + experienceId);
        editor.apply();

        // Device fields are captured before the asynchronous location lookup, so every metric
        // branch sends the same values.
        String osVersion = Build.VERSION.RELEASE;
        String localIp = AppUtils.getLocalIpAddress();
        String brand = AppUtils.getDeviceManufacturer();
        String deviceName = AppUtils.getDeviceModel();

        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Coordinates go out as "lat, lng", e.g. latitude 12.5 and longitude -3.25
                        // give "12.5, -3.25"; a null last location or a failed lookup sends an
                        // empty string, so the metric is still sent once the lookup completes.
                        if (location != null) {
                            NApp.getDataManager().sendTourClickMetric(osVersion, brand, deviceName, localIp, location.getLatitude() + ", " + location.getLongitude(), experienceId, experience.getLanguage(), new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                }

                                @Override
                                public void onError(APIError error) {
                                }
                            });
                        } else {
                            NApp.getDataManager().sendTourClickMetric(osVersion, brand, deviceName, localIp, "", experienceId, experience.getLanguage(), new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                }

                                @Override
                                public void onError(APIError error) {
                                }
                            });
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        NApp.getDataManager().sendTourClickMetric(osVersion, brand, deviceName, localIp, "", experienceId, experience.getLanguage(), new ApiCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                            }

                            @Override
                            public void onError(APIError error) {
                            }
                        });
                    }
                });
    }

    private void recordClick() {
        // Records a tap on the paid unlock path of onStartTourClick under id_click; the result
        // goes to sendVisitEvent, or to sendErrorVisitEvent when the lookup fails, and both call
        // createTourUnlockMetric.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getString("id_click", "").contains("" + experience.getId())) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id_click", prefs.getString("id_click", "") + "," + experienceId);
        editor.apply();

        String osVersion = Build.VERSION.RELEASE;
        String localIp = AppUtils.getLocalIpAddress();
        String brand = AppUtils.getDeviceManufacturer();
        String deviceName = AppUtils.getDeviceModel();

        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, location -> sendVisitEvent(osVersion, brand, deviceName, localIp, location))
                .addOnFailureListener(this, error -> sendErrorVisitEvent(osVersion, brand, deviceName, localIp, error));
    }

    private void recordSignClick() {
        // Records a start tap by a signed-out user under id_click_s and sends
        // createUnlockTourClicks, with the same location fallback as recordTourVisit.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getString("id_click_s", "").contains("" + experience.getId())) {
            return;
        }

        Log.e("metrica", "createTourVisitsSign");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("id_click_s", prefs.getString("id_click_s", "") + "," + experienceId);
        editor.apply();

        String osVersion = Build.VERSION.RELEASE;
        String localIp = AppUtils.getLocalIpAddress();
        String brand = AppUtils.getDeviceManufacturer();
        String deviceName = AppUtils.getDeviceModel();

        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            NApp.getDataManager().createUnlockTourClicks(osVersion, brand, deviceName, localIp, location.getLatitude() + ", " + location.getLongitude(), experienceId, experience.getLanguage(), new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                }

                                @Override
                                public void onError(APIError error) {
                                }
                            });
                        } else {
                            NApp.getDataManager().createUnlockTourClicks(osVersion, brand, deviceName, localIp, "", experienceId, experience.getLanguage(), new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                }

                                @Override
                                public void onError(APIError error) {
                                }
                            });
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        NApp.getDataManager().createUnlockTourClicks(osVersion, brand, deviceName, localIp, "", experienceId, experience.getLanguage(), new ApiCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                            }

                            @Override
                            public void onError(APIError error) {
                            }
                        });
                    }
                });
    }

    // --- UTILIDADES MAPA Y PUNTOS ---

    private Location getCurrentLocation() {
        // Returns the LocationManager's cached fix from the best provider for an empty Criteria,
        // including disabled providers since enabledOnly is false. Without either location
        // permission it returns null, and the cached fix may be null too; canReach and
        // checkNearPoint wrap its use in try/catch, so a null result lands in their catch
        // branches.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        } else {
            return locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
        }
    }

    private Point getCurrentPoint() {
        // Resumes at the tour's current point, looked up in the adapter (id 0 without a tour);
        // until some point has been visited, the experience's first point is used instead.
        int currentPointId = tour != null ? tour.getCurrentPointId() : 0;
        Point currentPoint = pointsAdapter.getPointById(currentPointId);

        if (experience != null && !experience.isSome_visited()) {
            currentPoint = experience.getPoints().get(0);
        }

        return currentPoint;
    }

    private void updateMapMarkers() {
        // Centers only when map, points and selection all exist; markers are attached by
        // updatePoints, so this must run after it.
        if (map != null && experience != null && experience.getPoints() != null && pointsAdapter.getSelectedPoint() != null) {
            MapUtils.moveCameraToMarker(pointsAdapter.getSelectedPoint().getMarker(), map);
        }
    }

    private void setupLanguageSpinner() {
        // Built once, while languageAdapter is null; later updateViews calls keep the existing
        // adapter. The loop preselects the entry whose code matches the active language, ignoring
        // case.
        if (languageAdapter == null) {
            languageAdapter = new LanguagesSpinnerAdapter(this, R.layout.item_language, Language.getListFromExperiences(experiences, this));
            languageSpinner.setAdapter(languageAdapter);

            for (Language lang : languageAdapter.getLanguages()) {
                if (lang.getCode().equalsIgnoreCase(experience.getLanguage())) {
                    int index = languageAdapter.getLanguages().indexOf(lang);
                    languageSpinner.setSelection(index);
                    languageAdapter.setSelectedPosition(index);
                }
            }

            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Switching language replaces experience with the matching variant and
                    // rebuilds the views; with an existing tour, the selected point is reported
                    // again through onCouponUnlocked.
                    languageAdapter.setSelectedPosition(position);
                    Language selected = (Language) languageAdapter.getItem(position);
                    if (selected != null) {
                        selectLanguage(selected.getCode());
                        if (tour != null) {
                            onCouponUnlocked(pointsAdapter.getSelectedPoint(), pointsAdapter.getSelectedPoint());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    private void setupMap() {
        // The fragment delivers the map to onMapReady; its touch hook stops the enclosing
        // NestedScrollView from intercepting drags, so the map can pan inside the scrolling page.
        NSupportMapFragment mapFragment = (NSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.experience_map);

        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            mapFragment.setListener(new NSupportMapFragment.OnTouchListener() {
                @Override
                public void onTouch() {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
        }
    }

    private void setupRecycler() {
        pointsAdapter = new PointsAdapter(this);
        // Nested scrolling is off so the list moves with the NestedScrollView instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(pointsAdapter);
    }

    private void sendVisitEvent(String osVersion, String brand, String deviceName, String localIp, Location location) {
        // Location-success branch of recordClick; a null location still sends the metric, with an
        // empty coordinate string.
        if (location != null) {
            NApp.getDataManager().createTourUnlockMetric(osVersion, brand, deviceName, localIp, location.getLatitude() + ", " + location.getLongitude(), experienceId, experience.getLanguage(), new ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onError(APIError error) {
                }
            });
        } else {
            NApp.getDataManager().createTourUnlockMetric(osVersion, brand, deviceName, localIp, "", experienceId, experience.getLanguage(), new ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onError(APIError error) {
                }
            });
        }
    }

    private void onRatingSelected(View v) {
        // Click handler set in onTourLoaded only when no tour exists; stores the bar's value and
        // goes through showRatingDialog, which without a tour clicks the start button.
        float rating = ((RatingBar) v).getRating();
        experience.setTourRate(rating);
        showRatingDialog();
    }

    private void setCenterOnlyAction() {
        // Passed to ensureLocationThen by the my-location button: the next map load only redraws
        // markers and centers on the user, and the following onResume skips its reload.
        mapAction = "MAP_ACTION_JUST_CENTER";
        reloadOnResume = false;
    }

    private void sendAccessEvent(String osVersion, String brand, String deviceName, String localIp, Location location) {
        // Sends the general access metric (sendMetric) after a location permission grant; unlike
        // the tour metrics it carries no experience id or language.
        if (location != null) {
            NApp.getDataManager().sendMetric(osVersion, brand, deviceName, localIp, location.getLatitude() + ", " + location.getLongitude(), new ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onError(APIError error) {
                }
            });
        } else {
            NApp.getDataManager().sendMetric(osVersion, brand, deviceName, localIp, "", new ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onError(APIError error) {
                }
            });
        }
    }

    private void sendPurchaseEvent(String osVersion, String brand, String deviceName, String localIp, String pricePaid, String unlockMethod, Location location) {
        // Reports an unlock through unlockTour with the experience id, language, method and price;
        // reached through sendPurchaseReport or sendPurchaseEventStatic.
        if (location != null) {
            NApp.getDataManager().unlockTour(osVersion, brand, deviceName, localIp, location.getLatitude() + ", " + location.getLongitude(), experience.getId(), experience.getLanguage(), "", pricePaid, unlockMethod, new ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onError(APIError error) {
                }
            });
        } else {
            NApp.getDataManager().unlockTour(osVersion, brand, deviceName, localIp, "", experience.getId(), experience.getLanguage(), "", pricePaid, unlockMethod, new ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                }

                @Override
                public void onError(APIError error) {
                }
            });
        }
    }

    // --- CARGA DE DATOS Y CALLBACKS ---

    @Override
    public void onLoadError(APIError error) {
        // A failed load shows the error and closes the screen, since nothing here works without an
        // experience.
        hideLoadingDialog();
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    private void loadTourData() {
        // Labels are set before loading, so they are already in place behind the loading dialog.
        guideInfoView.setText(getString(R.string.txt_guide_info));
        placeInfoView.setText(getString(R.string.txt_place_info));
        timeInfoView.setText(getString(R.string.duration));
        distanceInfoView.setText(getString(R.string.txt_distance_info));

        // Otherwise the loader answers through onTourLoaded or onLoadError, each of which hides
        // the loading dialog again.
        if (experienceId != 0) {
            showLoadingDialog();
            experienceLoader.load(experienceId, this);
        } else {
            onBackPressed();
        }
    }

    private void showInfoBullets() {
        int count = 0;
        // Reads a comma-separated id list such as "3,9,12"; known bullets fill slots in order, so
        // if 9 is unknown, 3 and 12 take the first two slots and padInfoLayout(1) pads the second.
        // Only four slots exist. TextUtils.split returns an empty array for an empty string, so
        // count stays 0 and no padding is added.
        String[] ids = TextUtils.split(experience.getInfoBullets(), ",");
        for (String idStr : ids) {
            InfoBullet bullet = InfoBulletStore.findBullet(Integer.parseInt(idStr));

            if (bullet != null) {
                showInfoBullet(count, bullet);
                count++;
            }
        }

        if (count != 0) {
            padInfoLayout(count - 1);
        }
    }

    private void openAuthActivity() {
        // Opens sign-in with request code 1, passing the experience id and language when known;
        // most actions call this instead of proceeding when no user is signed in.
        Intent intent = new Intent(this, AuthActivity.class);
        if (experience != null) {
            intent.putExtra("EXPERIENCE_ID", experience.getExpId());
            intent.putExtra("EXPERIENCE_LANG", experience.getLanguage());
        }

        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.bottom_to_top, R.anim.hold);
    }

    private void showAudioSignDialog(Point point) {
        // The sign-language dialog needs a signed-in user; otherwise sign-in opens.
        if (isLoggedIn()) {
            new AudioSignoDialog(this, this, experience, point).show();
        } else {
            openAuthActivity();
        }
    }

    private void showModalDialog(Point point, Point nextPoint) {
        new ModalDialog(this, this, point, nextPoint).show();
    }

    private void showModalAlert(Point point) {
        new ModalAlertDialog(this, this, point).show();
    }

    private void showBillDialog() {
        // Hands the billing client and the loaded productDetails to the bill dialog; callers check
        // productDetails first, as onStartTourClick does.
        new BillDialog(this, billingClient, productDetails, this, pointsAdapter.getSelectedPoint(), experience).show();
    }

    private void showEndAudio() {
        // Plays the closing audio with order label "0"; called when playback wraps around to the
        // first point.
        if (experience != null) {
            String label = getString(R.string.end);
            AudioPlayerDialog.createWithoutPoint(experience.getEndUrl(), label, "0", this, this).show();
        }
    }

    private void playPointAudio(Point nextPoint) {
        // Goes straight to the point once any point has been visited or the experience has no
        // intro (intro 0); otherwise plays the intro first and moves to the point only when it
        // ends, while dismissing it does nothing.
        if (experience.isSome_visited() || experience.getIntro() == 0) {
            goTo(nextPoint);
        } else {
            onOpenPlayer(new AudioPlayerDialog.PlayerCallback() {
                @Override
                public void onPlaybackEnded(Point point) {
                    goTo(point);
                }

                @Override
                public void onDismissed() {
                }
            });
        }
    }

    private void showRatingDialog() {
        // Rating needs an unlocked tour and a signed-in user; without a tour the start button is
        // clicked, which leads into the unlock flow. The bar is re-synced to the stored rate after
        // the dialog opens.
        if (tour != null) {
            if (isLoggedIn()) {
                new RatingDialog(this, this, experience, pointsAdapter.getSelectedPoint()).show();
                ratingBar.setRating(experience.getTourRate());
            } else {
                openAuthActivity();
            }
        } else {
            startButton.callOnClick();
        }
    }

    private void openVideo(String url, String title) {
        // Starts VideoActivity with request code 10; onActivityResult uses isVideoPending to tell
        // a point video from the intro video.
        if (isLoggedIn()) {
            Intent intent = new Intent(this, VideoActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", title);
            startActivityForResult(intent, 10);
        } else {
            openAuthActivity();
        }
    }

    // --- CALLBACKS INTERNOS ---

    @Override
    public void goTo(Point nextPoint) {
        // With a tour, navigation mode opens the modal dialog when the point has an empty old
        // image and the photo dialog otherwise; outside navigation the point is accepted, which
        // may start walking navigation. Without a tour, a free experience (pricetier 0) sets
        // openAfterPurchase before the start button unlocks it, so onTourUpdated calls goTo again
        // with the new tour.
        if (tour != null) {
            if (isFromNavigation) {
                if (nextPoint.getImageOld().equals("")) showModalForPoint(nextPoint);
                else showPoint(nextPoint, null);
            } else {
                onAcceptPoint(nextPoint);
            }
        } else {
            if (experience.getPricetier() == 0) openAfterPurchase = true;
            startButton.callOnClick();
        }
    }

    public void showModalForPoint(Point point) {
        if (isLoggedIn()) {
            showModalDialog(point, null);
        } else {
            openAuthActivity();
        }
    }

    @Override
    public void showPoint(Point currentPoint, Point nextPoint) {
        // Photo dialog for currentPoint; nextPoint may be null.
        new ModalPhotoDialog(this, this, currentPoint, nextPoint).show();
    }

    @Override
    public void playPoint(Point nextPoint, boolean showDialog) {
        // With a tour and a user, showDialog becomes isFromNavigation and the point goes through
        // onPointSelected. A locked free experience sets callAfterPurchase, so the play is
        // repeated after unlocking.
        if (tour != null) {
            if (isLoggedIn()) {
                this.isFromNavigation = showDialog;
                onPointSelected(nextPoint);
            } else {
                openAuthActivity();
            }
        } else {
            if (experience.getPricetier() == 0) callAfterPurchase = true;
            startButton.callOnClick();
        }
    }

    @Override
    public void requestWalk(Point nextPoint) {
        // Runs only with location permission; the message differs when needsWalking is 2.
        // Confirming opens an external directions view, from the cached location to the point when
        // a fix exists, otherwise with the destination alone.
        if (AppUtils.hasLocationPermission(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.txt_alert_distance)
                    .setMessage(
                            nextPoint.getNeedsWalking() == 2
                                    ? R.string.txt_message_distance_walking
                                    : R.string.txt_message_distance)
                    .setPositiveButton(
                            R.string.txt_positive_distance,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Location currentLocation = getCurrentLocation();
                                    Uri gmmIntentUri;
                                    if (currentLocation != null) {
                                        gmmIntentUri =
                                                Uri.parse(
                                                        "http://maps.google.com/maps?saddr="
                                                                + currentLocation.getLatitude()
                                                                + ","
                                                                + currentLocation.getLongitude()
                                                                + " &daddr="
                                                                + nextPoint.getLatitude()
                                                                + ","
                                                                + nextPoint.getLongitude()
                                                                + " &dirflg=d");
                                    } else {
                                        gmmIntentUri =
                                                Uri.parse(
                                                        "https://www.google.com/maps/dir/?api=1&destination="
                                                                + nextPoint.getLatitude()
                                                                + ","
                                                                + nextPoint.getLongitude());
                                    }
                                    Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(
                            R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {}
                            })
                    .show();
        }
    }

    @Override
    public int getCurrentPointId() {
        // Priority: the tour's current point, then the selected point, then 0 when neither exists.
        return tour != null
                ? tour.getCurrentPointId()
                : pointsAdapter.getSelectedPoint() != null
                        ? pointsAdapter.getSelectedPoint().getId()
                        : 0;
    }

    @Override
    public void onDismissed() {
        // Closing the player asks for a rating, which without a tour turns into the unlock flow.
        showRatingDialog();
    }

    @Override
    public boolean isPlaying() {
        // Without a tour this is always true; with a tour it is true only while no user is signed
        // in.
        if (tour != null) return !isLoggedIn();
        else return true;
    }

    @Override
    public void onCouponUnlocked(Point currentPoint, Point nextPoint) {
        // Central progress report. It checks whether the user stands within 20 m of currentPoint
        // (1, else 0), then lets TourPresenter create or update the tour, telling it whether one
        // already exists. On answer, the new tour replaces the field and one pending action is
        // replayed, play taking precedence over open. Errors only show a toast and leave tour
        // unchanged.
        int result = checkNearPoint(currentPoint);
        ratingBar.setRating(experience.getTourRate());
        tourPresenter.updateTour(
                experience,
                tour != null,
                currentPoint,
                nextPoint,
                result,
                new TourPresenter.TourCallback() {
                    @Override
                    public void onTourUpdated(Tour outTour) {
                        tour = outTour;
                        if (callAfterPurchase) {
                            callAfterPurchase = false;
                            playPoint(currentPoint, true);
                        } else if (openAfterPurchase) {
                            openAfterPurchase = false;
                            goTo(currentPoint);
                        }
                        // Runs after any replay, so the label reflects the updated tour.
                        updateStartButton();
                    }

                    @Override
                    public void onError(APIError error) {
                        Toast.makeText(
                                        ExperienceActivity.this,
                                        error.getMessage(),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    @Override
    public void onPointSelected(Point point) {
        // infrontof 1 during navigation asks through the alert dialog first; every other case goes
        // straight to onAccept.
        if (point.getInfrontof() == 0) onAccept(point);
        else if (point.getInfrontof() == 1 && isFromNavigation) showModalAlert(point);
        else onAccept(point);
    }

    @Override
    public void onAccept(Point point) {
        // Chooses the media by the user's display mode and the experience content: mode 0 with
        // content 2 opens the sign-language dialog; modes 0 and 1 otherwise play point audio; mode
        // 2 plays the point video when content is 2, else audio; other modes do nothing. Track
        // labels are 1-based, so order 0 shows as "1".
        User user = NApp.getDataManager().getCurrentUser();
        if (user != null && user.getDisplaymode() == 0 && experience.getContent() == 2) {
            showAudioSignDialog(point);
            return;
        }
        if (user.getDisplaymode() == 1 || user.getDisplaymode() == 0) {
            AudioPlayerDialog.create(
                            point.getAudioUrl(experience.getProductStoreId()),
                            point.getName(),
                            String.valueOf(point.getOrder() + 1),
                            this,
                            point,
                            this)
                    .show();
        } else if (user.getDisplaymode() == 2) {
            if (experience.getContent() == 2) {
                isVideoPending = true;
                // pendingPoint lets onActivityResult finish this point when the video returns.
                pendingPoint = point;
                openVideo(point.getVideo(), point.getName());
            } else {
                AudioPlayerDialog.create(
                                point.getAudioUrl(experience.getProductStoreId()),
                                point.getName(),
                                String.valueOf(point.getOrder() + 1),
                                this,
                                point,
                                this)
                        .show();
            }
        }
    }

    @Override
    public void onPlaybackEnded(Point point) {
        // Marks the point listened and selects experience.getNextPointTo(point). If that is the
        // first point again, the end audio plays; otherwise navigation mode opens the next point's
        // modal or photo dialog and is then cleared. Finally the finished point and the next one
        // are reported through onCouponUnlocked.
        experience.setSome_visited(true);
        pointsAdapter.markListened(point.getOrder());
        Point nextPoint = experience.getNextPointTo(point);
        pointsAdapter.setSelectedPoint(nextPoint);
        // Markers are redrawn after the selection changes, so the highlighted marker follows it.
        refreshPoints();
        if (experience.getPoints().get(0).equals(nextPoint)) {
            showEndAudio();
        } else {
            if (isFromNavigation) {
                if (nextPoint.getImageOld().equals("")) onPhotosSelected(nextPoint, point);
                else showPoint(nextPoint, point);
            }
            isFromNavigation = false;
        }
        onCouponUnlocked(point, nextPoint);
    }

    @Override
    public void onPhotosSelected(Point currentPoint, Point nextPoint) {
        // Modal dialog for the point pair; sign-in opens instead for a signed-out user.
        if (isLoggedIn()) showModalDialog(currentPoint, nextPoint);
        else openAuthActivity();
    }

    @Override
    public void onAcceptPair(Point currentPoint, Point nextPoint) {
        // currentPoint goes to ensureLocationThen as its point and nextPoint as its previous
        // point, so NavigateActivity receives POINT_BEFORE. needsWalking 1 or 2 requires walking
        // navigation; other values play the point directly in navigation mode. The no-op callback
        // is never run, because a point is always passed.
        if (isLoggedIn()) {
            if (currentPoint.getNeedsWalking() == 1 || currentPoint.getNeedsWalking() == 2)
                ensureLocationThen(currentPoint, nextPoint, ExperienceActivity::doNothingCallback);
            else {
                isFromNavigation = true;
                onPointSelected(currentPoint);
            }
        } else {
            openAuthActivity();
        }
    }

    @Override
    public void onPointClicked(Point point) {
        // Selecting from the list redraws markers, scrolls up to the language spinner and, with a
        // tour, reports the point as both current and next.
        pointsAdapter.setSelectedPoint(point);
        refreshPoints();
        scrollToLanguage();
        if (tour != null) {
            onCouponUnlocked(point, point);
        }
    }

    @Override
    public void onAcceptPoint(Point point) {
        // Like onAcceptPair with no previous point, so NavigateActivity is started with
        // DISTANCE_TO_START instead of POINT_BEFORE.
        if (isLoggedIn()) {
            if (point.getNeedsWalking() == 1 || point.getNeedsWalking() == 2)
                ensureLocationThen(point, null, ExperienceActivity::doNothingAction);
            else {
                isFromNavigation = true;
                onPointSelected(point);
            }
        } else openAuthActivity();
    }

    @Override
    public void navigateBetween(Point currentPoint, Point previousPoint) {
        // In navigation mode the photo or modal dialog opens; otherwise walking from previousPoint
        // begins. Locked experiences take the unlock path, setting openAfterPurchase when free.
        if (tour != null) {
            if (isFromNavigation) onPhotosSelected(currentPoint, previousPoint);
            else onAcceptPair(currentPoint, previousPoint);
        } else {
            if (experience.getPricetier() == 0) openAfterPurchase = true;
            startButton.callOnClick();
        }
    }

    @Override
    public boolean canReach(Point nextPoint, ActionCallback onSuccess) {
        if (AppUtils.hasLocationPermission(this)) {
            try {
                if (tour != null) {
                    if (isLoggedIn()) {
                        Location target = new Location("Punto");
                        target.setLatitude(nextPoint.getLatitude());
                        target.setLongitude(nextPoint.getLongitude());
                        Location currentLocation = getCurrentLocation();
                        return !(currentLocation.distanceTo(target)
                                > experience.getDistanceToStart());
                    } else {
                        openAuthActivity();
                        return true;
                    }
                } else {
                    startButton.callOnClick();
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            ensureLocationThen(null, null, onSuccess);
            return false;
        }
    }

    /**
     * No-op callbacks for ensureLocationThen calls that always pass a point, where the callback is
     * never invoked.
     */
    private static void doNothingCallback() {}

    private static void doNothingAction() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 sign-in, 6 ExperienceMapActivity, 7 NavigateActivity, 10 VideoActivity.
        super.onActivityResult(requestCode, resultCode, data);
        // From the map screen: adopt its tour, reselect the point it had selected, and copy
        // listened flags by point id onto this experience's points, which also marks the
        // experience as visited.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            if (data != null && experience != null) {
                tour = (Tour) data.getSerializableExtra("TOUR");
                int id = data.getIntExtra("POINT_SELECTED_ID", 0);
                for (Point p : experience.getPoints()) {
                    if (p.getId() == id) {
                        pointsAdapter.setSelectedPoint(p);
                        break;
                    }
                }
                for (Point returned : ((Experience) data.getSerializableExtra("EXPERIENCE")).getPoints()) {
                    if (returned.isListened()) {
                        for (Point point : experience.getPoints()) {
                            if (returned.getId() == point.getId()) {
                                experience.setSome_visited(true);
                                point.setListened(true);
                                pointsAdapter.markListened(point.getOrder());
                            }
                        }
                    }
                }
                updateStartButton();
                refreshPoints();
            }
        } else if (requestCode == 7 && resultCode == RESULT_OK && experience != null) {
            if (data != null) {
                // From navigation: content 0 treats arrival as the end of the point and advances;
                // other content plays the returned point in navigation mode.
                Point point = (Point) data.getSerializableExtra("POINT");
                if (experience.getContent() == 0) {
                    isFromNavigation = true;
                    onPlaybackEnded(point);
                } else {
                    isFromNavigation = true;
                    onPointSelected(point);
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            Toast.makeText(this, "adwd", Toast.LENGTH_SHORT).show();
        } else if (requestCode == 10 && isVideoPending) {
            // Finishes the point whose video just played, whatever the result code, and restores
            // portrait orientation; intro videos leave isVideoPending false and skip this.
            isVideoPending = false;
            onPlaybackEnded(pendingPoint);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Any result may carry a rating; with null data the call throws and the catch leaves the
        // bar unchanged.
        try {
            float rating = data.getFloatExtra("RATING", 0.0f);
            ratingBar.setRating(rating);
        } catch (Exception e) {
        }
    }

    private void ensureLocationThen(Point nextPoint, Point prevPoint, ActionCallback onSuccess) {
        // Requests location permission; on grant it sends the access metric and branches when an
        // experience is loaded. A point with no previous one opens NavigateActivity with
        // DISTANCE_TO_START, a point with a previous one adds POINT_BEFORE, and no point runs
        // onSuccess. Both navigation starts return with request code 7. onMapReady is re-run so
        // the map picks up the new permission.
        PermissionHelper.requestLocationPermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                sendLocationEvent();

                if (experience != null) {
                    if (prevPoint == null && nextPoint != null) {
                        onMapReady(map);
                        Intent intent = new Intent(ExperienceActivity.this, NavigateActivity.class);
                        intent.putExtra("POINT", nextPoint);
                        intent.putExtra("DISTANCE_TO_START", experience.getDistanceToStart());
                        intent.putExtra("IS_TOUR", true);
                        intent.putExtra("CONTENT", experience.getContent());
                        intent.putExtra("defaultZoom ", experience.getDefaultZoom());
                        intent.putExtra("distanceToStateArrival ", experience.getDistanceToStateArrival());
                        intent.putExtra("distanceToShowPlayButton", experience.getDistanceToShowPlayButton());

                        ExperienceActivity.this.startActivityForResult(intent, 7);
                    } else if (nextPoint != null) {
                        onMapReady(map);
                        Intent intent = new Intent(ExperienceActivity.this, NavigateActivity.class);
                        intent.putExtra("POINT", nextPoint);
                        intent.putExtra("POINT_BEFORE", prevPoint);
                        intent.putExtra("defaultZoom ", experience.getDefaultZoom());
                        intent.putExtra("IS_TOUR", true);
                        intent.putExtra("CONTENT", experience.getContent());
                        intent.putExtra("distanceToStateArrival ", experience.getDistanceToStateArrival());
                        intent.putExtra("distanceToShowPlayButton", experience.getDistanceToShowPlayButton());

                        ExperienceActivity.this.startActivityForResult(intent, 7);
                    } else {
                        if (onSuccess != null) {
                            onSuccess.onAction();
                            onMapReady(map);
                        }
                    }
                }
            }

            @Override
            public void onDenied() {
                // Denial only shows a snackbar; no callback runs.
                AppUtils.showLocationPermissionSnackbar(ExperienceActivity.this);
            }
        });
    }

    private void createUnlockTour(String unlockMethod) {
        // Non-free methods send the store's formatted price when offer details are present; free
        // unlocks, or absent details, send an empty string. A successful location lookup goes to
        // ExperienceMapActivity.PurchaseFallbackCallback with this activity as its
        // PurchaseReporter; a failed lookup sends directly with an empty location.
        String osVersion = Build.VERSION.RELEASE;
        String localIp = AppUtils.getLocalIpAddress();
        String brand = AppUtils.getDeviceManufacturer();
        String deviceName = AppUtils.getDeviceModel();
        String pricePaid;

        if (!Objects.equals(unlockMethod, UnlockTourRequest.UNLOCK_METHOD_FREE) && productDetails != null && productDetails.getOneTimePurchaseOfferDetails() != null) {
            pricePaid = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
        } else {
            pricePaid = "";
        }

        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new ExperienceMapActivity.PurchaseFallbackCallback(this, osVersion, brand, deviceName, localIp, pricePaid, unlockMethod))
                .addOnFailureListener(this, error -> sendErrorPurchaseEvent(osVersion, brand, deviceName, localIp, pricePaid, unlockMethod, error));
    }

    private void sendLocationEvent() {
        // Sends the access metric with the last fused location, or with an empty one when the
        // lookup fails.
        String osVersion = Build.VERSION.RELEASE;
        String localIp = AppUtils.getLocalIpAddress();
        String brand = AppUtils.getDeviceManufacturer();
        String deviceName = AppUtils.getDeviceModel();

        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, location -> sendAccessEvent(osVersion, brand, deviceName, localIp, location))
                .addOnFailureListener(this, error -> sendErrorAccessEvent(osVersion, brand, deviceName, localIp, error));
    }

    private void refreshPoints() {
        // Redraws markers and recenters on the selected point.
        updatePoints(true);
    }

    private void updatePoints(boolean updateCamera) {
        // Re-adds the point markers and stores the returned list, so each point holds the marker
        // that is on the map, which onMarkerClick and updateMapMarkers compare against. Nothing
        // happens before the map is ready or the experience is loaded.
        if (map != null && experience != null) {
            experience.setPoints(MapUtils.addPointMarkers(map, experience.getPoints(), pointsAdapter.getSelectedPoint(), this));

            if (updateCamera) {
                updateMapMarkers();
            }
        }
    }

    private void showInfoBullet(int index, InfoBullet bullet) {
        // Slot index 0 to 3 maps to ll_info_1 to ll_info_4; higher indexes are ignored and lookup
        // failures are swallowed.
        try {
            switch (index) {
                case 0:
                    findViewById(R.id.ll_info_1).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt_info1)).setText(bullet.getText());
                    return;
                case 1:
                    findViewById(R.id.ll_info_2).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt_info2)).setText(bullet.getText());
                    return;
                case 2:
                    findViewById(R.id.ll_info_3).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt_info3)).setText(bullet.getText());
                    return;
                case 3:
                    findViewById(R.id.ll_info_4).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt_info4)).setText(bullet.getText());
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    private void updateStartButton() {
        // Locked shows unlock; unlocked shows start until some point has been visited, then
        // resume.
        if (tour == null) {
            startButton.setText(R.string.unlock_tour);
        } else {
            startButton.setText(experience.isSome_visited() ? R.string.RESUME_TOUR : R.string.start_tour);
        }
    }

    private int checkNearPoint(Point target) {
        // Returns 1 within 20 m of the point and marks the experience visited as a side effect;
        // otherwise 0. The distance is truncated first: 20.9 m becomes 20 and counts as near, 21.3
        // m becomes 21 and does not. A null location or point ends in the catch and gives 0.
        try {
            Location targetPoint = new Location("Punto");
            targetPoint.setLatitude(target.getLatitude());
            targetPoint.setLongitude(target.getLongitude());
            int distance = (int) getCurrentLocation().distanceTo(targetPoint);
            if (distance > 20) {
                return 0;
            }

            experience.setSome_visited(true);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    private void updateViews() {
        // Skipped once the activity is finishing or destroyed, since loader callbacks can arrive
        // after the user has left.
        if (!isFinishing() && !isDestroyed()) {
            if (experience != null) {
                titleView.setText(experience.getName());
                subtitleView.setText(experience.getSurname());

                // A guide value of "0" hides the guide text and its label.
                if (experience.getGuide().equals("0")) {
                    guideView.setVisibility(View.GONE);
                    guideInfoView.setVisibility(View.GONE);
                    guideInfoView.setVisibility(View.GONE);
                }

                guideView.setText(experience.getGuide());
                timeView.setText(experience.getDuration() + " h");
                distanceView.setText(experience.getDistance() + " km");

                Glide.with(this)
                        .load(experience.getImghrUrl())
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.noAnimation())
                        .into(imageView);

                // Same priority as getCurrentPointId; passed to the adapter together with the
                // visited points so the list shows progress.
                int currentPointId = tour != null ? tour.getCurrentPointId() : pointsAdapter.getSelectedPoint() != null ? pointsAdapter.getSelectedPoint().getId() : 0;
                pointsAdapter.setData(experience.getPoints(), currentPointId, experience.getPointsVisited(), experience);

                placeView.setText(String.valueOf(pointsAdapter.getItemCount()));
                refreshPoints();
                MapUtils.zoomToBounds(map, experience.getLatLngList());
                setupLanguageSpinner();
                updateMapMarkers();
                showInfoBullets();

                if (experience.getIntro() == 0) {
                    findViewById(R.id.experience_intro).setVisibility(View.GONE);
                }

                // Runs on every rebuild, including each language switch; the guard in
                // recordTourVisit stops repeats for ids already stored.
                recordTourVisit();
            }
        }
    }

    private void selectLanguage(String code) {
        // Picks the variant whose language matches the code, ignoring case. With no match the
        // current experience stays, or the first variant is used when none was set yet. Does
        // nothing before experiences arrive.
        if (experiences != null) {
            for (Experience l : experiences) {
                if (l.getLanguage().equalsIgnoreCase(code)) {
                    experience = l;
                    break;
                }
            }

            if (experience == null && !experiences.isEmpty()) {
                experience = experiences.get(0);
            }

            updateViews();
        }
    }

    private void scrollToLanguage() {
        // Posted so the scroll runs after layout, when languageSpinner.getBottom() is final.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, languageSpinner.getBottom());
            }
        });
    }

    public static void sendPurchaseEventStatic(ExperienceActivity activity, String osVersion, String brand, String deviceName, String localIp, String pricePaid, String unlockMethod, Location location) {
        // Static entry that runs sendPurchaseEvent on the given activity.
        activity.sendPurchaseEvent(osVersion, brand, deviceName, localIp, pricePaid, unlockMethod, location);
    }

    @Override
    public void sendPurchaseReport(String osVersion, String brand, String deviceName, String localIp, String pricePaid, String unlockMethod, Location location) {
        sendPurchaseEventStatic(this, osVersion, brand, deviceName, localIp, pricePaid, unlockMethod, location);
    }

    private void sendErrorVisitEvent(String osVersion, String brand, String deviceName, String localIp, Exception e) {
        // Failure variants send the same metric with an empty location; the exception itself is
        // not reported.
        NApp.getDataManager().createTourUnlockMetric(osVersion, brand, deviceName, localIp, "", experienceId, experience.getLanguage(), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }

    private void sendErrorAccessEvent(String osVersion, String brand, String deviceName, String localIp, Exception e) {
        NApp.getDataManager().sendMetric(osVersion, brand, deviceName, localIp, "", new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }

    private void sendErrorPurchaseEvent(String osVersion, String brand, String deviceName, String localIp, String pricePaid, String unlockMethod, Exception e) {
        NApp.getDataManager().unlockTour(osVersion, brand, deviceName, localIp, "", experience.getId(), experience.getLanguage(), "", pricePaid, unlockMethod, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onError(APIError error) {
            }
        });
    }

    private boolean isLoggedIn() {
        // A user counts as signed in whenever the data manager holds a current user.
        return NApp.getDataManager().getCurrentUser() != null;
    }

    @Override
    public boolean isWalking() {
        // Reports walking as active whenever a tour exists.
        return tour != null;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Default fits all points and redraws with camera movement; center-only redraws
                // without moving the camera, clicks the built-in location button and reverts to
                // the default for later loads.
                switch (mapAction) {
                    case "DEFAULT_MAP_ACTION":
                        MapUtils.zoomToBounds(googleMap, experience != null ? experience.getLatLngList() : null);
                        refreshPoints();
                        break;
                    case "MAP_ACTION_JUST_CENTER":
                        updatePoints(false);
                        if (myLocationView != null) myLocationView.callOnClick();
                        mapAction = "DEFAULT_MAP_ACTION";
                        break;
                }
            }
        });

        UiSettings mapSettings = googleMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(false);
        mapSettings.setMapToolbarEnabled(false);

        // On Android 6 and later, lacking either permission shows only the custom button, whose
        // tap requests permission; otherwise the map's location layer is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            myLocationButton.show();
        } else {
            googleMap.setMyLocationEnabled(true);
            // Hides the map's built-in location button; it is clicked programmatically instead
            myLocationView = ((View) findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
            myLocationView.setVisibility(View.GONE);
            myLocationButton.show();
        }

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Finds the point owning the clicked marker. Returning true consumes the click, so
                // the map's default centering and info window are skipped; unknown markers return
                // false and get the default handling.
                for (Point point : experience.getPoints()) {
                    if (marker.equals(point.getMarker())) {
                        pointsAdapter.setSelectedPoint(point);
                        refreshPoints();

                        if (tour != null) {
                            onCouponUnlocked(point, point);
                        }
                        return true;
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes with a slide-out animation; also reached from load failures and the back
        // button.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.center_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before init wires listeners, init creates the loader
        // that loadTourData uses, and billing starts last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        ButterKnife.bind(this);
        init();
        loadTourData();
        startBilling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the billing connection opened in onCreate.
        billingClient.endConnection();
    }

    @OnClick(R.id.experience_map_expand)
    public void onMapExpandClick() {
        // Opens the full map with request code 6, passing the experience, tour and selected point
        // id; onActivityResult merges its changes back.
        Intent intent = new Intent(this, ExperienceMapActivity.class);
        intent.putExtra("EXPERIENCE", experience);
        intent.putExtra("TOUR", tour);
        intent.putExtra("POINT_SELECTED_ID", pointsAdapter.getSelectedPoint() != null ? pointsAdapter.getSelectedPoint().getId() : 0);
        startActivityForResult(intent, 6);
        overridePendingTransition(R.anim.right_to_left, R.anim.hold);
    }

    @OnClick(R.id.experience_start)
    void onStartTourClick() {
        if (isLoggedIn()) {
            if (tour != null) {
                Point currentPoint = getCurrentPoint();
                if (currentPoint.getOrder() > 0) {
                    navigateBetween(
                            currentPoint, experience.getPoints().get(currentPoint.getOrder() - 1));
                } else {
                    // Passing this::onStartTourClick makes a permission grant retry the whole
                    // button action.
                    if (canReach(currentPoint, this::onStartTourClick)) {
                        playPointAudio(currentPoint);
                    } else {
                        requestWalk(currentPoint);
                    }
                }
            } else {
                if (experience.getPricetier() == 1) {
                    recordClick();
                    if (productDetails != null) {
                        showBillDialog();
                    } else {
                        Toast.makeText(this, R.string.billing_error, Toast.LENGTH_SHORT).show();
                    }
                } else if (experience.getPricetier() == 0) {
                    recordFreeUnlock();
                    onCouponUnlocked(
                            pointsAdapter.getSelectedPoint(), pointsAdapter.getSelectedPoint());
                    Toast.makeText(
                                    this,
                                    getString(R.string.message_buy_success),
                                    Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else {
            recordSignClick();
            openAuthActivity();
        }
    }

    @OnClick(R.id.experience_my_location)
    void onMyLocationClick() {
        // The built-in button does the centering when available; otherwise permission is requested
        // and the next map load runs in center-only mode.
        if (myLocationView != null) {
            myLocationView.callOnClick();
        } else {
            ensureLocationThen(null, null, this::setCenterOnlyAction);
        }
    }

    @OnClick(R.id.experience_intro)
    public void onIntroClick() {
        // A null callback shows the close label instead of skip, and nothing follows the intro.
        onOpenPlayer(null);
    }

    @OnClick(R.id.experience_back)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While no tour exists, every resume reloads the experience through the loader;
        // setCenterOnlyAction can suppress one reload, after which the flag is restored.
        if (tour == null && reloadOnResume) experienceLoader.load(experienceId, this);
        else reloadOnResume = true;
    }

    @Override
    public void onOpenPlayer(AudioPlayerDialog.PlayerCallback callback) {
        // Plays the intro: display mode 0 with content 2 goes to the sign-language dialog; intro 1
        // plays audio; intro 2 plays the intro video when content is 2, else audio; intro 0 does
        // nothing. A non-null callback receives the end of playback, which playPointAudio uses to
        // continue to the point.
        if (experience != null) {
            User user = NApp.getDataManager().getCurrentUser();
            if (user != null && user.getDisplaymode() == 0 && experience.getContent() == 2) {
                showAudioSignDialog(null);
                return;
            }
            Point currentPoint = getCurrentPoint();
            String skipBtnTxt =
                    getString(callback == null ? R.string.close_intro : R.string.skip_audio);
            if (experience.getIntro() == 1) {
                String title = getString(R.string.intro);
                AudioPlayerDialog.createWithLabel(
                                experience.getIntroUrl(),
                                title,
                                "0",
                                this,
                                currentPoint,
                                skipBtnTxt,
                                callback)
                        .show();
            } else if (experience.getIntro() == 2) {
                if (experience.getContent() == 2) {
                    openVideo(experience.getVideo(), "Intro");
                } else {
                    String title = getString(R.string.intro);
                    AudioPlayerDialog.createWithLabel(
                                    experience.getIntroUrl(),
                                    title,
                                    "0",
                                    this,
                                    currentPoint,
                                    skipBtnTxt,
                                    callback)
                            .show();
                }
            }
        }
    }

    @Override
    public void onCancel() {
        // Dismissing the alert drops navigation mode, so later playback opens no follow-up
        // dialogs.
        isFromNavigation = false;
    }

    @Override
    public void onFinished() {}

    private void init() {
        // readExperienceId must precede loadTourData, and the adapter must exist before map
        // callbacks or loader results use it.
        readExperienceId();
        setupRecycler();
        setupMap();
        experienceLoader = new ExperienceLoader();
        tourPresenter = new TourPresenter();
        ratingBar.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                        // Stores the rounded-up value, so 3.5 stars become 4; only user changes
                        // open the rating dialog, so setRating calls made in code do not.
                        experience.setTourRateFake((float) Math.ceil(rating));
                        if (fromUser) {
                            showRatingDialog();
                        }
                    }
                });
    }

    @Override
    public void onTourLoaded(List<Experience> outExperiences, Tour outTour) {
        // Stores all variants and the tour, then picks the tour's language or, without a tour, the
        // device language from Locale.getDefault(), e.g. "en". A tour's saved rating fills the
        // experience and the bar and removes the bar's click handler; without a tour a bar click
        // goes to onRatingSelected.
        experiences = outExperiences;
        tour = outTour;
        selectLanguage(outTour != null ? outTour.getLanguage() : Locale.getDefault().getLanguage());
        if (outTour != null) {
            experience.setTourRate(outTour.getTourRate());
            experience.setTourRateFake(outTour.getTourRate());
            experience.setTourRateText(outTour.getTourRateText());
            ratingBar.setRating(outTour.getTourRate());
            ratingBar.setOnClickListener(null);
        } else {
            ratingBar.setOnClickListener(v -> onRatingSelected(v));
        }
        updateStartButton();
        hideLoadingDialog();
    }

    private void readExperienceId() {
        // Leaves experienceId at 0 when the extra is absent.
        if (getIntent() != null && getIntent().hasExtra("EXPERIENCE_ID")) {
            experienceId = getIntent().getIntExtra("EXPERIENCE_ID", 0);
        }
    }

    private void padInfoLayout(int nBullets) {
        // Adds 150 px of bottom padding to the last visible bullet slot, nBullets being that
        // slot's zero-based index; other values are ignored.
        try {
            switch (nBullets) {
                case 0:
                    findViewById(R.id.ll_info_1).setPadding(0, 0, 0, 150);
                    return;
                case 1:
                    findViewById(R.id.ll_info_2).setPadding(0, 0, 0, 150);
                    return;
                case 2:
                    findViewById(R.id.ll_info_3).setPadding(0, 0, 0, 150);
                    return;
                case 3:
                    findViewById(R.id.ll_info_4).setPadding(0, 0, 0, 150);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}

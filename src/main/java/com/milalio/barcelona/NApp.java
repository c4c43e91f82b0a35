/*
 * Application subclass that, when the process starts, stores itself in a static field and then
 * sets up app-wide services in a fixed order: wallet configuration, default shared preferences, a
 * repository built from an API client's service plus those preferences, a notification channel, a
 * Places client and the Branch instance. Static getters hand the repository and the Places client
 * to the rest of the app. They read the stored instance, so they work only after onCreate has run.
 */
package com.milalio.barcelona;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import api.client.ApiClient;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.milalio.barcelona.domain.wallet.WalletConfigurator;

import app.dialogs.NotificationHelper;

import io.branch.referral.Branch;

import repository.MilalioRepository;

public class NApp extends Application {

    private static NApp instance;

    private MilalioRepository dataManager;

    private PlacesClient placesClient;

    private SharedPreferences preferences;

    private void initDataManager(){
        ApiClient apiClient = new ApiClient();
        dataManager = new MilalioRepository(apiClient.getService(), preferences, this);
    }

    private void initPlaces() {
        // Google Places
        Places.initialize(NApp.this, getString(R.string.key1));
        placesClient = Places.createClient(this);
    }

    /**
     * The order matters here: preferences must exist before the repository is built, because
     * initDataManager passes the preferences field into it.
     */
    private void initialize(){

        initWallet();

        initPreferences();

        initDataManager();

        initNotificationChannel();

        initPlaces();

        initBranch();

    }

    @Override public void onCreate() {
        super.onCreate();
        // This is assigned before initialize, so code that runs during initialization can already
        // reach getInstance.
        instance = this;
        initialize();
    }

    public static NApp getInstance(){
        return instance;
    }

    /**
     * Throws NullPointerException if called before onCreate, because instance is still null at
     * that point.
     */
    public static MilalioRepository getDataManager() {
        return instance.dataManager;
    }

    public static PlacesClient getPlacesClient(){
        return instance.placesClient;
    }

    private void initBranch(){
        Branch.getAutoInstance(this);
    }

    private void initNotificationChannel() {
        NotificationHelper.createChannel(this);
    }

    private void initPreferences(){
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    private void initWallet(){
        WalletConfigurator.configureApp();
    }
}

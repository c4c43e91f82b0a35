/*
 * Runs the launch sequence: a device metric on first launch only, then the location permission
 * request, while onStart opens a Branch session from the intent's link data. Whether permission is
 * granted or denied, control goes to openAfterSession. For a signed-in user it loads the user
 * lists first, then calls openWelcome whatever the outcome. openWelcome only proceeds once the
 * Branch listener has set sessionAnswered; an earlier call sets openPending, and the listener then
 * calls it again. Valid Branch data is passed to WelcomeActivity as an extra.
 */
package com.milalio.barcelona.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.BranchData;
import com.milalio.barcelona.domain.entities.milalio.UserList;
import com.milalio.barcelona.ui.activities.slide.WelcomeActivity;

import api.ApiCallback;

import app.dialogs.AppUtils;
import app.dialogs.PermissionHelper;

import loaders.UserListLoader;

import io.branch.referral.Branch;

import java.util.List;

import org.json.JSONObject;

import com.google.android.gms.location.LocationServices;

import io.branch.referral.BranchError;

public class SplashActivity extends BaseActivity
{
    /**
     * Stays null when the Branch session fails or has not answered; openWelcome then starts
     * WelcomeActivity without the extra.
     */
    private BranchData branchData;
    private boolean sessionAnswered;
    /**
     * True when openWelcome ran before the Branch answer, so onInitFinished knows to call it
     * again; it is cleared there before the call so the navigation runs once.
     */
    private boolean openPending;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sendFirstLaunchMetrics();
        requestPermissions();
    }

    private void sendFirstLaunchMetrics()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // Only reported once, on the first launch
        if (prefs.getBoolean("start", false))
        {
            return;
        }

        // The flag is stored before the metric is sent and the callback ignores errors, so a
        // failed send is not repeated on later launches.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("start", true);
        editor.apply();

        Log.e("metrica", "createDownloads");

        String release = Build.VERSION.RELEASE;
        String ip = AppUtils.getLocalIpAddress();
        String manufacturer = AppUtils.getDeviceManufacturer();
        String model = AppUtils.getDeviceModel();

        NApp.getDataManager().sendEventMetric(release, manufacturer, model, ip,
                new ApiCallback<Boolean>()
                {
                    @Override
                    public void onSuccess(Boolean result)
                    {
                    }

                    @Override
                    public void onError(APIError error)
                    {
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Stores the new intent so the next onStart passes its data, not that of the first launch,
        // to the Branch session.
        setIntent(intent);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // branchData is filled asynchronously; openWelcome waits for this answer before it opens.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener()
        {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error)
            {
                if (error == null)
                {
                    Log.i("BranchSDK", referringParams.toString());
                    branchData = new BranchData(referringParams);
                }
                else
                {
                    Log.e("BranchSDK", error.getMessage());
                }
                // Set on error too, so a failed Branch session still lets the splash move on, only
                // without branch data.
                sessionAnswered = true;
                if (openPending)
                {
                    openPending = false;
                    openWelcome();
                }
            }
        }, this.getIntent().getData(), this);
    }

    private void requestPermissions()
    {
        PermissionHelper.requestLocationPermission(this, new PermissionHelper.PermissionCallback()
        {
            @Override
            public void onGranted()
            {
                fetchLocationAndSend();
                // Runs right after the location request starts; the location metric goes out in
                // the background and does not hold up navigation.
                openAfterSession();
            }

            @Override
            public void onDenied()
            {
                openAfterSession();
            }
        });
    }

    private void fetchLocationAndSend()
    {
        String release = Build.VERSION.RELEASE;
        String ip = AppUtils.getLocalIpAddress();
        String manufacturer = AppUtils.getDeviceManufacturer();
        String model = AppUtils.getDeviceModel();

        // Listeners registered with the activity are removed when it stops, so they only act while
        // this screen is active.
        LocationServices.getFusedLocationProviderClient(this)
                .getLastLocation()
                .addOnSuccessListener(this, location -> sendLocationData(release, manufacturer, model, ip, location))
                .addOnFailureListener(this, e -> sendLocationError(release, manufacturer, model, ip, e));
    }

    private void sendLocationData(String release, String manufacturer, String model, String ip, Location location)
    {
        // getLastLocation can yield null when the device has no cached fix, and then the location
        // field is sent as an empty string; otherwise it is "lat, lng", so 41.38 and 2.17 give
        // "41.38, 2.17".
        if (location != null)
        {
            NApp.getDataManager().sendMetric(release, manufacturer, model, ip,
                    location.getLatitude() + ", " + location.getLongitude(),
                    new ApiCallback<Boolean>()
                    {
                        @Override
                        public void onSuccess(Boolean result)
                        {
                        }

                        @Override
                        public void onError(APIError error)
                        {
                        }
                    });
        }
        else
        {
            NApp.getDataManager().sendMetric(release, manufacturer, model, ip, "",
                    new ApiCallback<Boolean>()
                    {
                        @Override
                        public void onSuccess(Boolean result)
                        {
                        }

                        @Override
                        public void onError(APIError error)
                        {
                        }
                    });
        }
    }

    private void sendLocationError(String release, String manufacturer, String model, String ip, Exception e)
    {
        // A failed location lookup is reported like a missing location, with an empty location
        // string; the exception itself is not sent.
        NApp.getDataManager().sendMetric(release, manufacturer, model, ip, "",
                new ApiCallback<Boolean>()
                {
                    @Override
                    public void onSuccess(Boolean result)
                    {
                    }

                    @Override
                    public void onError(APIError error)
                    {
                    }
                });
    }

    private void openAfterSession()
    {
        // Signed-in users wait for the user lists; both success and error lead to openWelcome, so
        // a list failure does not stop navigation.
        if (NApp.getDataManager().getCurrentUser() != null)
        {
            loadUserListsThenOpen();
        }
        else
        {
            openWelcome();
        }
    }

    private void loadUserListsThenOpen()
    {
        new UserListLoader().load(new UserListLoader.UserListCallback()
        {
            @Override
            public void onLoaded(List<UserList> lists)
            {
                openWelcome();
            }

            @Override
            public void onError(APIError error)
            {
                openWelcome();
            }
        });
    }

    private void openWelcome()
    {
        if (!sessionAnswered)
        {
            openPending = true;
            return;
        }

        Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the splash and anything else in the task, so
        // Back from the welcome screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (branchData != null && branchData.isValid())
        {
            intent.putExtra("BRANCH_DATA", branchData);
        }

        startActivity(intent);
        finish();
    }
}

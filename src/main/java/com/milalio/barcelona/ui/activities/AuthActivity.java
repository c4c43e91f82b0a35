/*
 * Lets the user choose login or account creation. Either choice starts the next screen with
 * FLAG_ACTIVITY_FORWARD_RESULT and then finishes this one. Before account creation it sends a
 * pre-sign-up metric at most once, guarded by a flag in default shared preferences. All incoming
 * intent extras are copied into the sign-up intent. Back and the close menu item both dismiss the
 * screen with a slide-down animation.
 */
package com.milalio.barcelona.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.milalio.requests.SignUpMetricRequest;
import com.milalio.barcelona.ui.components.NToolbar;

import app.dialogs.AppUtils;

public class AuthActivity extends BaseActivity {

    @BindView(R.id.auth_toolbar)
    NToolbar toolbar;

    @Override
    public void onBackPressed() {
        // `super.onBackPressed()` is not called; `finish()` plus the custom animation replaces the
        // default exit.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.center_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        initToolbar();
    }

    /**
     * Gathers OS release, local IP, manufacturer and model from the device, and the experience id
     * and language from this screen's intent.
     */
    private SignUpMetricRequest buildSignUpMetricRequest() {
        final String os = Build.VERSION.RELEASE;
        final String ipAddress = AppUtils.getLocalIpAddress();
        final String deviceManufacturer = AppUtils.getDeviceManufacturer();
        final String deviceModel = AppUtils.getDeviceModel();
        // Without an intent, or without the extra, the id falls back to 0.
        final int expId = getIntent() != null ? getIntent().getIntExtra("EXPERIENCE_ID", 0) : 0;
        // The empty string applies only when there is no intent. A present intent without the
        // extra gives null, since `getStringExtra` returns null for a missing key.
        final String expLang = getIntent() != null ? getIntent().getStringExtra("EXPERIENCE_LANG") : "";

        return new SignUpMetricRequest(os, deviceManufacturer, deviceModel, ipAddress, "", expId, expLang, null, null);
    }

    private void sendPreSignUpEvent() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        final String PRE_SIGN_UP_EVENT_PREFERENCES = "PRE_SIGN_UP_EVENT_PREFERENCES";
        // The flag defaults to false, so the first sign-up tap on a device with no stored value
        // goes on to send the metric.
        boolean alreadySent = sharedPreferences.getBoolean(PRE_SIGN_UP_EVENT_PREFERENCES, false);
        if(alreadySent)
            return;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is written before the metric call, so later taps return early no matter how
        // that call turns out.
        editor.putBoolean(PRE_SIGN_UP_EVENT_PREFERENCES, true);
        // `apply` stores the change in memory at once and writes it to disk in the background.
        editor.apply();

        NApp.getDataManager().sendSignUpMetric(buildSignUpMetricRequest());
    }

    private void initToolbar() {
        // The toolbar shows no navigation icon; the screen is left through back or the close menu
        // item.
        toolbar.setType(NToolbar.Type.NONE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Close takes the same path as the back key.
        if (id == R.id.action_close) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.auth_login)
    void onLoginClick() {
        // The login result goes back to whoever opened this screen for a result.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        overridePendingTransition(R.anim.right_to_left, R.anim.center_to_left);
        finishAfterTransition();
    }

    @OnClick(R.id.auth_create_account)
    void onSignupClick() {
        // The metric goes out before navigation, while this activity's intent extras are still
        // available.
        sendPreSignUpEvent();

        final Intent signupIntent = new Intent(this, SignupActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // Copying the whole bundle passes EXPERIENCE_ID, EXPERIENCE_LANG and any other extras on
        // to the sign-up screen.
        if(getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                signupIntent.putExtras(bundle);
            }
        }
        startActivity(signupIntent);
        overridePendingTransition(R.anim.right_to_left, R.anim.center_to_left);
        finishAfterTransition();
    }
}

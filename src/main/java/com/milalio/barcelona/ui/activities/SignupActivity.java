/*
 * Sign-up screen. Name, e-mail and password are checked, a SignupRequest is built with device
 * details, and the data manager's signUp runs behind a loading dialog. Each outcome is sent as a
 * metric built from the same request and the experience extras: a registration metric on success,
 * or a failure metric with the error code. Success ties the user to the link-sharing identity and
 * closes with RESULT_OK. Failure shows the message and keeps the screen open.
 */
package com.milalio.barcelona.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.SignUpFailMetricRequest;
import com.milalio.barcelona.data.milalio.requests.SignUpMetricRequest;
import com.milalio.barcelona.data.milalio.requests.SignupRequest;
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.ui.components.NToolbar;

import api.ApiCallback;
import app.dialogs.AppUtils;
import app.dialogs.FieldValidator;
import app.dialogs.ShareHelper;

/**
 * Creates an account with a user name, e-mail and password; the repository then logs it in. The
 * result goes back to the screen that opened AuthActivity for a result. The EXPERIENCE_ID and
 * EXPERIENCE_LANG extras AuthActivity passes on go into the metrics.
 */
public class SignupActivity extends BaseActivity {

    private TextInputEditText nameView;
    private TextInputLayout nameViewLayout;
    private TextInputEditText emailView;
    private TextInputLayout emailViewLayout;
    private TextInputEditText passwordView;
    private TextInputLayout passwordViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        NToolbar toolbar = findViewById(R.id.signup_toolbar);
        toolbar.setType(NToolbar.Type.NONE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        nameView = findViewById(R.id.signup_name);
        nameViewLayout = findViewById(R.id.signup_name_layout);
        emailView = findViewById(R.id.signup_email);
        emailViewLayout = findViewById(R.id.signup_email_layout);
        passwordView = findViewById(R.id.signup_password);
        passwordViewLayout = findViewById(R.id.signup_password_layout);

        findViewById(R.id.signup_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignupClick();
            }
        });
    }

    private void onSignupClick() {
        // All three checks run before the test, so every bad field shows its error together.
        boolean nameOk = FieldValidator.validateName(nameView, nameViewLayout, true);
        boolean emailOk = FieldValidator.validateEmail(emailView, emailViewLayout, true);
        boolean passwordOk = FieldValidator.validateNotEmpty(passwordView, passwordViewLayout, true);
        if (!nameOk || !emailOk || !passwordOk) {
            return;
        }

        // This is 0 when the extra is missing, and the language is then null.
        final int expId = getIntent().getIntExtra("EXPERIENCE_ID", 0);
        final String expLang = getIntent().getStringExtra("EXPERIENCE_LANG");
        // The request is built once and held final, so both metric callbacks report the same
        // request that was sent. The device values come from Build.VERSION.RELEASE and AppUtils.
        final SignupRequest request = new SignupRequest(nameView.getText().toString(), emailView.getText().toString(),
                passwordView.getText().toString(), "", Build.VERSION.RELEASE, AppUtils.getDeviceManufacturer(),
                AppUtils.getDeviceModel(), AppUtils.getLocalIpAddress(), "");

        showLoadingDialog();
        NApp.getDataManager().signUp(request, new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                hideLoadingDialog();
                // The metric is sent before finish, using the experience values read when the
                // button was pressed.
                NApp.getDataManager().sendRegistrationMetric(new SignUpMetricRequest(request, expId, expLang));
                ShareHelper.setBranchIdentity(user);
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.hold, R.anim.center_to_bottom);
            }

            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                // The error code goes into the failure metric before the toast appears.
                NApp.getDataManager().sendSignUpFailMetric(new SignUpFailMetricRequest(request, error.getCode(), expId, expLang));
                Toast.makeText(SignupActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            // The close item reuses the back path.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closing without setting a result leaves RESULT_CANCELED for the caller; the slide-down
        // matches the success exit.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.center_to_bottom);
    }
}

/*
 * Sign-in screen. Both fields are checked, then a loading dialog covers the data manager's logIn
 * request. Success closes the screen with RESULT_OK and a slide-down exit. Failure shows the
 * server's message in a toast and keeps the screen open. The close menu item, the back key and
 * success all leave with the same hold and slide-down animation. The forgot link hands over to the
 * password-reset screen and passes the pending result along.
 */
package com.milalio.barcelona.ui.activities;

import android.content.Intent;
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
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.ui.components.NToolbar;

import api.ApiCallback;
import app.dialogs.FieldValidator;
import app.dialogs.ShareHelper;

/**
 * Logs in with a user name or e-mail and a password. The stored user and RESULT_OK go back to
 * the screen that opened AuthActivity for a result (AuthActivity forwards it here).
 */
public class LoginActivity extends BaseActivity {

    private TextInputEditText usernameView;
    private TextInputLayout usernameViewLayout;
    private TextInputEditText passwordView;
    private TextInputLayout passwordViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        NToolbar toolbar = findViewById(R.id.login_toolbar);
        toolbar.setType(NToolbar.Type.NONE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        usernameView = findViewById(R.id.login_username);
        usernameViewLayout = findViewById(R.id.login_username_layout);
        passwordView = findViewById(R.id.login_password);
        passwordViewLayout = findViewById(R.id.login_password_layout);

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
        findViewById(R.id.login_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotClick();
            }
        });
    }

    private void onLoginClick() {
        // Both checks run before either is tested, so every empty field is flagged at once, not
        // just the first.
        boolean usernameOk = FieldValidator.validateNotEmpty(usernameView, usernameViewLayout, true);
        boolean passwordOk = FieldValidator.validateNotEmpty(passwordView, passwordViewLayout, true);
        if (!usernameOk || !passwordOk) {
            return;
        }

        // Each callback hides the dialog first, so it never stays up after the request ends.
        showLoadingDialog();
        NApp.getDataManager().logIn(usernameView.getText().toString(), passwordView.getText().toString(), new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                hideLoadingDialog();
                // Ties the signed-in user to the link-sharing identity before reporting RESULT_OK.
                // overridePendingTransition right after finish replaces the default exit animation
                // with the slide-down.
                ShareHelper.setBranchIdentity(user);
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.hold, R.anim.center_to_bottom);
            }

            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT sends the new screen's result to whoever is waiting on this
     * one, so finishing here does not drop it.
     */
    private void onForgotClick() {
        // ForgotPasswordActivity opens a new login screen when it is left, so this one finishes.
        startActivity(new Intent(this, ForgotPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        overridePendingTransition(R.anim.right_to_left, R.anim.center_to_left);
        // finishAfterTransition lets the outgoing transition play before the activity closes.
        finishAfterTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            // Routing the close item through onBackPressed keeps one exit path and one animation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called. finish alone returns RESULT_CANCELED, the default when no result
        // was set.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.center_to_bottom);
    }
}

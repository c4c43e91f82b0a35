/*
 * Lets a user request a password reset by username or email. The field is checked when it loses
 * focus, on the keyboard's done action and on send, and the send button is dimmed and disabled
 * while the field fails the check. On success the input and send button are hidden, and a sent
 * message and a login button are shown. Back, the toolbar's home item and that login button all
 * lead to the login screen, while the close item simply finishes with a slide-down animation.
 */
package com.milalio.barcelona.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.ui.components.NToolbar;

import api.ApiCallback;
import app.dialogs.FieldValidator;
import app.dialogs.KeyboardUtils;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.forgot_button)
    Button forgotButton;
    @BindView(R.id.forgot_toolbar)
    NToolbar toolbar;
    @BindView(R.id.forgot_username_mail)
    TextInputEditText usernameView;
    @BindView(R.id.forgot_username_mail_layout)
    TextInputLayout usernameViewLayout;
    /**
     * Stays out of sight until a reset request succeeds; then it takes the place of the input
     * field.
     */
    @BindView(R.id.forgot_sended)
    TextView sendedView;
    @BindView(R.id.forgot_login)
    Button loginButton;
    /**
     * The check itself comes from FieldValidator, and the flag is passed straight through to it.
     * The result also sets the send button to full opacity and enabled, or to half opacity and
     * disabled.
     */
    private boolean validateUsername(boolean error) {
        boolean isOk = FieldValidator.validateNotNullOrEmpty(usernameView, usernameViewLayout, error);
        forgotButton.setAlpha(isOk ? 1f : 0.5f);
        forgotButton.setEnabled(isOk);

        return isOk;
    }

    private void requestPasswordReset(){
        String username = usernameView.getText().toString();
        // The loading dialog is hidden in both callbacks, so it never stays up whether the request
        // fails or succeeds.
        showLoadingDialog();
        NApp.getDataManager().resetPassword(username, new ApiCallback<Boolean>(){

            @Override
            public void onError(APIError error) {
                hideLoadingDialog();
                // The message is taken from the API error as it is and shown in a short toast; the
                // form stays as it was, so the user can try again.
                Toast.makeText(ForgotPasswordActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Boolean result) {
                hideLoadingDialog();
                // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
                // shift.
                usernameViewLayout.setVisibility(View.INVISIBLE);
                sendedView.setVisibility(View.VISIBLE);
                forgotButton.setVisibility(View.INVISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initToolbar() {
        // The BACK toolbar type gives a home action, which `onOptionsItemSelected` routes to
        // `onBackPressed`.
        toolbar.setType(NToolbar.Type.BACK);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the login screen instead of returning to the previous one, and forwards any
        // pending result to it.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        overridePendingTransition(R.anim.left_to_right, R.anim.center_to_right);
        // Finishing after the transition takes this screen off the stack once the animation has
        // run.
        finishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        initToolbar();
    }

    @OnFocusChange(R.id.forgot_username_mail)
    void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The validator runs with its flag set to true and its result is discarded; the next
            // call reruns the check with false and updates the send button.
            FieldValidator.validateNotNullOrEmpty(usernameView, usernameViewLayout, true);
            validateUsername(false);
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

        switch (id) {
            case android.R.id.home:
                // Home shares the back path and leads to login.
                onBackPressed();
                return true;
            case R.id.action_close:
                // Close leaves without opening login, with the same slide-down exit the auth
                // screen uses.
                finish();
                overridePendingTransition(R.anim.hold, R.anim.center_to_bottom);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.forgot_button)
    void onSendClick() {
        // The check runs again on send, so an empty field is caught even if focus never left it.
        if (validateUsername(true)) {
            requestPasswordReset();
        }
    }

    @OnEditorAction(R.id.forgot_username_mail)
    boolean onUsernameAction(int actionId) {
        // Only the done action is consumed. Returning false for other actions leaves them to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(this, usernameView);
            FieldValidator.validateNotNullOrEmpty(usernameView, usernameViewLayout, true);
            validateUsername(false);
            return true;
        }

        return false;
    }

    @OnClick(R.id.forgot_login)
    void onLoginClick() {
        // The login button reuses the back path, so it also forwards the result and plays the
        // left-to-right animation.
        onBackPressed();
    }
}

/*
 * Drives the sign-in, sign-up and forgotten-password flows through the AsUser helpers against one
 * AppServer shared by the whole class. Each test first creates its account on the server and
 * clears it on the device. It then walks from a MainActivity tab through AuthActivity to the form,
 * and lets Host run the looper before checking toasts, the activity on top and the DataManager's
 * current user. Accounts stay on the shared server, so every test uses its own name.
 */
package com.milalio.barcelona.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AsUser.click;
import static start.AsUser.tab;
import static start.AsUser.text;
import static start.AsUser.type;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.AsUser;
import start.AppServer;
import start.Host;

/** Signing in, signing up and the forgotten password, from the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AccountTest {
    @ClassRule
    public static final AppServer app = new AppServer();

    @Test
    public void loginRefusesAWrongPasswordThenSignsInAndTheProfileShowsTheUser() {
        signedOut("walker");
        Host host = new Host();
        Activity login = loginFrom(host, tab(host, 2));
        type(login, R.id.login_username, "walker");
        type(login, R.id.login_password, "wrong");
        click(login.findViewById(R.id.login_button));
        // Half a second of settling lets the refused request come back and its toast appear before
        // the check.
        host.settle(500);
        assertEquals(login.getString(R.string.LOGIN_ERROR), ShadowToast.getTextOfLatestToast());
        // A refused login keeps LoginActivity on top.
        assertEquals(login, host.top());

        // Only the password changes; the username typed before stays in its field.
        type(login, R.id.login_password, "secret1");
        click(login.findViewById(R.id.login_button));
        // A successful login finishes LoginActivity with RESULT_OK and returns to MainActivity,
        // whose profile then shows the new user's name.
        Activity main = host.settleUntil(a -> a instanceof MainActivity);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("walker", NApp.getDataManager().getCurrentUser().getUsername());
        assertEquals("walker", text(main, R.id.user_name));
    }

    @Test
    public void signupRefusesATakenNameOrMailThenSignsInAndMyToursShowsTheUsersLists() {
        signedOut("taken");
        Host host = new Host();
        Activity main = tab(host, 1);
        // Adding a tour while signed out goes to AuthActivity first.
        click(main.findViewById(R.id.tours_add));
        click(host.settleUntil(a -> a instanceof AuthActivity).findViewById(R.id.auth_create_account));
        Activity signup = host.settleUntil(a -> a instanceof SignupActivity);
        // First attempt: a taken name with a fresh mail, answered with ERROR_USER_EXIST.
        type(signup, R.id.signup_name, "taken");
        type(signup, R.id.signup_email, "fresh@mail.example");
        type(signup, R.id.signup_password, "secret2");
        click(signup.findViewById(R.id.signup_button));
        host.settle(500);
        assertEquals(signup.getString(R.string.ERROR_USER_EXIST), ShadowToast.getTextOfLatestToast());
        // Second attempt swaps them: a fresh name with a taken mail, answered with
        // ERROR_MAIL_EXIST. The password stays from the first attempt.
        type(signup, R.id.signup_name, "fresh");
        type(signup, R.id.signup_email, "taken@mail.example");
        click(signup.findViewById(R.id.signup_button));
        host.settle(500);
        assertEquals(signup.getString(R.string.ERROR_MAIL_EXIST), ShadowToast.getTextOfLatestToast());

        // Name and mail are both fresh now, so the account is created and the user is signed in.
        type(signup, R.id.signup_email, "fresh@mail.example");
        click(signup.findViewById(R.id.signup_button));
        host.settleUntil(a -> a instanceof MainActivity);
        // Extra settling lets the new user's lists load into the tab after MainActivity is back on
        // top.
        host.settle(500);
        assertEquals("fresh", NApp.getDataManager().getCurrentUser().getUsername());
        // Signed in, the tab shows the new user's lists (none yet) instead of the one local item.
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.tours_recyclerview)).getChildCount());
    }

    @Test
    public void forgottenPasswordNeedsANameThenSaysItWasSentAndLeadsBackToLogin() {
        signedOut("forgetful");
        Host host = new Host();
        Activity forgot = loginFrom(host, tab(host, 2));
        click(forgot.findViewById(R.id.login_forgot));
        forgot = host.settleUntil(a -> a instanceof ForgotPasswordActivity);
        // Sending with an empty field sets the layout's error and disables the button.
        click(forgot.findViewById(R.id.forgot_button));
        assertEquals(forgot.getString(R.string.field_cant_be_empty),
                ((TextInputLayout) forgot.findViewById(R.id.forgot_username_mail_layout)).getError().toString());
        assertFalse(forgot.findViewById(R.id.forgot_button).isEnabled());

        // The field takes a mail address. The done action is fired as the keyboard would fire it
        // after typing.
        type(forgot, R.id.forgot_username_mail, "forgetful@mail.example");
        ((TextView) forgot.findViewById(R.id.forgot_username_mail)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(forgot.findViewById(R.id.forgot_button));
        host.settle(500);
        // Once the request is sent, the confirmation shows and the send button turns INVISIBLE,
        // keeping its space, rather than GONE.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.forgot_sended).getVisibility());
        assertEquals(View.INVISIBLE, forgot.findViewById(R.id.forgot_button).getVisibility());
        // The confirmation's login link leads back to LoginActivity.
        click(forgot.findViewById(R.id.forgot_login));
        assertTrue(host.settleUntil(a -> a instanceof LoginActivity) instanceof LoginActivity);
    }

    /** An account on the server, signed out on this device. */
    private static void signedOut(String name) {
        // The account exists on the server while this device has no current user, so the caller
        // starts signed out with a known name.
        AsUser.signUp(name);
        NApp.getDataManager().clearCurrentUser();
    }

    /** The profile's login button, then AuthActivity's: the login screen. */
    private static Activity loginFrom(Host host, Activity main) {
        // The profile's login button opens AuthActivity, and its login button opens LoginActivity.
        // Each step waits for the next activity before tapping on.
        click(main.findViewById(R.id.user_login));
        click(host.settleUntil(a -> a instanceof AuthActivity).findViewById(R.id.auth_login));
        return host.settleUntil(a -> a instanceof LoginActivity);
    }
}

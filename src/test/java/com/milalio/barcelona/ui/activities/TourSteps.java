/*
 * Static helpers that the tour tests call with their own Host. They sign a new user up, open
 * ExperienceActivity for an experience id and wait for its tour, move the device, register audio
 * lengths, and act on taps, row menus, the coupon dialog and confirmation dialogs. Each action
 * ends with host.step or host.settle, so the app's queued work runs before the test reads the
 * result. Dialog lookups use Robolectric's record of the latest dialog, so each helper expects the
 * dialog it needs to be the newest.
 */
package com.milalio.barcelona.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.SignupRequest;
import com.milalio.barcelona.domain.entities.milalio.Tour;
import com.milalio.barcelona.domain.entities.milalio.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import api.ApiCallback;
import start.Host;

/** Steps the tour tests share: a signed-up user, a tour screen opened as the catalogue opens it, the device's position and audio. */
class TourSteps {
    /**
     * Shared by the whole run so every sign-up gets a new name. It is incremented before use, so
     * the first name is walker1.
     */
    private static int users;

    /** A new user signs up (as SignupActivity does) and stays signed in. */
    static User signUp(Host host) {
        String name = "walker" + (++users);
        // The callback ignores the user on success. The user is read from the data manager after
        // the settle, which relies on sign-up finishing within it.
        NApp.getDataManager().signUp(new SignupRequest(name, name + "@mail.example", "secret", "", "15", "maker", "model", "", ""),
                new ApiCallback<User>() {
                    public void onSuccess(User user) { }

                    public void onError(APIError error) { throw new AssertionError(error.getMessage()); }
                });
        host.settle(300);
        return NApp.getDataManager().getCurrentUser();
    }

    /** The tour screen as the catalogue opens it, once its tour has loaded. */
    static Activity openTour(Host host, int experienceId) {
        host.open(new Intent(RuntimeEnvironment.getApplication(), ExperienceActivity.class).putExtra("EXPERIENCE_ID", experienceId));
        // An empty subtitle means the tour hasn't loaded yet. Waiting for text keeps tests from
        // reading a half-filled screen, and the final settle returns the activity reached.
        host.settleUntil(a -> a instanceof ExperienceActivity && text(a.findViewById(R.id.experience_subtitle)).length() > 0);
        return host.settle(300);
    }

    /** The device moves there (a new fix), and the app gets the update. */
    static void feed(Host host, double lat, double lng) {
        host.moveTo(lat, lng);
        // The step delivers the location update that moveTo queued.
        host.step();
    }

    /** The host's media facts for an audio the app streams. */
    static void audio(String url, int millis) {
        // Registers a track of millis length for this url with the shadow media player, which the
        // app's player then finds when it streams it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** A tap on a view, then the main looper's turn (ButterKnife takes one tap per turn). */
    static void tap(Host host, View view) {
        view.performClick();
        host.step();
    }

    /** The points list's menu on one row, and the user's choice in it. */
    static void pointMenu(Host host, View row, int itemId) {
        tap(host, row.findViewById(R.id.point_more));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The shadow's click listener is called directly with the item found by id, as a user's
        // pick would call it.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        host.step();
    }

    /** "I have a coupon" in the purchase dialog the unlock button opened, and the code typed and sent. */
    static void redeem(Host host, String code) {
        // The latest dialog is looked up afresh at each step rather than held, so the check tap
        // must leave the same dialog on top.
        tap(host, dialog().findViewById(R.id.dialog_check));
        ((TextView) dialog().findViewById(R.id.txt_check)).setText(code);
        tap(host, dialog().findViewById(R.id.dialog_pay));
        host.settle(300);
    }

    /** The positive button of the app's AlertDialog (android.app or appcompat) on top. */
    static void confirm(Host host) {
        Dialog top = dialog();
        (top instanceof android.app.AlertDialog ? ((android.app.AlertDialog) top).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) top).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        host.step();
    }

    /** The user's tours as the server holds them. */
    static List<Tour> userTours() {
        // blockingFirst waits on the calling thread for the first emission, unlike lists() in
        // SavedPlaceScreens, which idles the main looper.
        return NApp.getDataManager().getUserTours(NApp.getDataManager().getCurrentUser().getId()).blockingFirst();
    }

    /** Lets the clock (and so the playing audio) run on. */
    static void play(long millis) {
        // Advances the main looper's clock by millis and runs everything due in that time.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The newest dialog of that kind still on screen, or null. */
    static <T extends Dialog> T showing(Class<T> kind) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from newest to oldest so the newest match wins. Dismissed dialogs stay in the
        // record, hence the isShowing check.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (kind.isInstance(shown.get(i)) && shown.get(i).isShowing()) return kind.cast(shown.get(i));
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(View view) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }
}

/*
 * Base class that the saved-place tests extend. A class-wide AppServer rule provides the server.
 * Before each test a new user signs up, creates one list and adds two places through the data
 * manager, and the device position, location permissions and two geocoder answers are set.
 * Subclasses open the list screen with open(), which passes that list in the intent, then use the
 * row, dialog, map and text helpers. The blocking helpers call and lists idle the main looper
 * until the asynchronous data-manager work has answered, so each setup step sees the result of the
 * one before.
 */
package com.milalio.barcelona.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.SignupRequest;
import com.milalio.barcelona.domain.entities.milalio.Place;
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.domain.entities.milalio.UserList;

import api.ApiCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import start.Geocoding;
import start.AppServer;
import start.Host;

/**
 * What the tests of the saved-place screens share: the replacement server, a new user with a list
 * of two places, opened as the My tours tab opens it, and the user's touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Geocoding.class)
public abstract class SavedPlaceScreens {
    /**
     * Coordinates of the two places every test's list starts with. The geocoder is given addresses
     * for exactly these two points.
     */
    static final LatLng SAGRADA = new LatLng(41.403629, 2.174356), BATLLO = new LatLng(41.391640, 2.164894);
    @ClassRule
    public static final AppServer app = new AppServer();
    /**
     * Static, so every test in the run signs up a new name (walker0, walker1 and so on) against
     * the shared server.
     */
    private static int users;
    final Host host = new Host();
    /**
     * The list as read back after both places were added, so the intent built in open() carries
     * both places.
     */
    UserList list;


    /** A new user with one list of two places, as the repository hands it to the My tours tab. */
    @Before
    public void newUserWithAList() {
        String name = "walker" + users++;
        call((ApiCallback<User> cb) -> NApp.getDataManager().signUp(new SignupRequest(name, name + "@mail.test", "secret"), cb));
        call((ApiCallback<Boolean> cb) -> NApp.getDataManager().createList("Gaudí", cb));
        // The list's id is read back from the server because createList reports only success, not
        // the id.
        int listId = lists().get(0).getId();
        call((ApiCallback<Integer> cb) -> NApp.getDataManager().createPlace(listId, new Place("Sagrada Família", SAGRADA.latitude, SAGRADA.longitude), cb));
        call((ApiCallback<Integer> cb) -> NApp.getDataManager().createPlace(listId, new Place("Casa Batlló", BATLLO.latitude, BATLLO.longitude), cb));
        list = lists().get(0);
        // The device position is set and location permissions are granted before any screen opens,
        // so the screens can use the location without a permission prompt.
        host.moveTo(41.3870, 2.1701);
        shadowOf(NApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The shadowed geocoder answers only for these coordinates, and the tests read these
        // addresses back from the point card.
        Geocoding.know(SAGRADA.latitude, SAGRADA.longitude, "C/ de Mallorca, 401, Barcelona");
        Geocoding.know(BATLLO.latitude, BATLLO.longitude, "Passeig de Gràcia, 43, Barcelona");
    }

    /** Lets the last touch's work run, as the device would before the next test. */
    @After
    public void settleLastTouch() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Activity open() {
        // The list goes in the USER_LIST extra, the key the home tab's card click also uses.
        Activity screen = host.open(new Intent(NApp.getInstance(), SavedPlaceActivity.class).putExtra("USER_LIST", list));
        host.settle(300);
        return screen;
    }

    /** The name of the highlighted row. */
    static String selected(Activity screen) {
        // A row counts as selected when its name has the pinkyPurple colour. Only laid-out
        // children are scanned, and null is returned when none has that colour.
        int highlight = ContextCompat.getColor(screen, R.color.pinkyPurple);
        RecyclerView rows = screen.findViewById(R.id.savedplace_points);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.savedplace_name);
            if (name.getCurrentTextColor() == highlight) return name.getText().toString();
        }
        return null;
    }

    static View row(Activity screen, int position) {
        // position indexes the attached children, which matches the adapter position only while
        // the list is scrolled to its top.
        return ((RecyclerView) screen.findViewById(R.id.savedplace_points)).getChildAt(position);
    }

    /** Opens a row's menu and picks an entry. */
    void rowMenu(Activity screen, int position, int entry) {
        row(screen, position).findViewById(R.id.savedplace_more).performClick();
        // The popup is taken as the latest one Robolectric recorded, so the more button must have
        // opened it before this line runs.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(entry, 0);
    }

    /** Types into the open text dialog and accepts. */
    void type(String text) {
        // One step lets the dialog show, so that it is the latest dialog when read.
        host.step();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(dialog).setText(text);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        host.settle(300);
    }

    /** Accepts the open confirmation dialog. */
    void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settle lets the work triggered by the positive button finish before the test reads
        // its effect.
        host.settle(300);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<String> rows(Activity screen) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = screen.findViewById(R.id.savedplace_points);
        // Reads the names of the laid-out rows in display order, which is the order the tests
        // compare against.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.savedplace_name)).getText().toString());
        }
        return names;
    }

    GoogleMap map(Activity screen) {
        // getMapAsync answers through a callback, so the map is held in a one-element array and
        // the looper is idled until the callback has filled it.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.savedplace_map)).getMapAsync(m -> map[0] = m);
        Host.idleUntil(() -> map[0] != null);
        return map[0];
    }

    /** A finger on the map where the place is drawn: a tap, or held for a long press. */
    static void touch(Activity screen, GoogleMap map, LatLng at, boolean hold) {
        Point p = map.getProjection().toScreenLocation(at);
        View view = screen.findViewById(R.id.savedplace_map);
        long now = SystemClock.uptimeMillis();
        // Both events target the same point, five pixels above the place's projected position.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        // For a hold, idling the main looper for one second between down and up goes past
        // Android's long-press timeout, so a long press fires instead of a tap.
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
    }

    static void tap(Activity screen, GoogleMap map, LatLng at) {
        touch(screen, map, at, false);
    }

    static List<UserList> lists() {
        List<List<UserList>> out = new ArrayList<>();
        // Subscribed on the io scheduler and observed on the main thread. Idling the main looper
        // until the first emission arrives returns that snapshot, and later emissions are ignored.
        NApp.getDataManager().getUserLists().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(out::add);
        Host.idleUntil(() -> !out.isEmpty());
        return out.get(0);
    }

    static <T> void call(Consumer<ApiCallback<T>> job) {
        boolean[] done = new boolean[1];
        // The callback only flags success, and any onError fails the test with the server's
        // message. idleUntil then blocks the caller until the flag is set.
        job.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(T value) {
                done[0] = true;
            }

            @Override
            public void onError(APIError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        Host.idleUntil(() -> done[0]);
    }
}

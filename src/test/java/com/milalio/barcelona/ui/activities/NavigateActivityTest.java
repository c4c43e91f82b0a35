/*
 * Walks a signed-up user from tour 3's screen to its first stop on NavigateActivity by feeding
 * positions due north of STOP_LAT, STOP_LNG. The tests check the route line, the distance, time
 * and progress readouts, the arrival notice, and the ways back to the tour. bornUnlocked and
 * walkToFirstStop build the common start on the test's own Host. After that, each test reads the
 * map through getMapAsync and the dialogs through the TourSteps helpers. One test instead opens
 * NavigateActivity straight from an Intent with place extras, before any position exists.
 */
package com.milalio.barcelona.ui.activities;

import static com.milalio.barcelona.ui.activities.TourSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.dialogs.AccuracyDialog;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import dialogs.NavigateDialog;
import start.AppServer;
import start.Host;

/** Starting a tour and walking to its first stop (El Born, Santa Maria del Mar) on NavigateActivity. */
@RunWith(RobolectricTestRunner.class)
public class NavigateActivityTest {
    /**
     * Coordinates of the first stop. Adding to STOP_LAT moves the user north by about 111 m per
     * 0.001 degree, so +0.0020 is about 220 m.
     */
    private static final double STOP_LAT = 41.38371, STOP_LNG = 2.18198;
    @ClassRule
    public static final AppServer app = new AppServer();
    /**
     * Incremented on every unlock, so each test redeems its own code (BORN1, BORN2, …) on the
     * server that the class rule shares.
     */
    private static int coupons;
    private final Host host = new Host();


    /** A new user unlocks the tour (it has no intro) with a coupon. */
    private Activity bornUnlocked() {
        signUp(host);
        String coupon = "BORN" + (++coupons);
        app.server.addCoupon(coupon);
        Activity tour = openTour(host, 3);
        tap(host, tour.findViewById(R.id.experience_start));
        redeem(host, coupon);
        return tour;
    }

    /** The unlocked tour; 220 m north of the first stop, the user taps "let's go" on it. */
    private Activity walkToFirstStop() {
        Activity tour = bornUnlocked();
        // Fed before the point menu is opened, so NavigateActivity starts with a position about
        // 220 m from the stop.
        feed(host, STOP_LAT + 0.0020, STOP_LNG);
        // Chooses let's go from the first point's row menu rather than using the start button.
        pointMenu(host, ((RecyclerView) tour.findViewById(R.id.experience_points)).getChildAt(0), R.id.action_letsgo);
        host.settleUntil(a -> a instanceof NavigateActivity);
        return host.settle(300);
    }

    @Test
    public void startNearTheFirstStopWalksThereAsTheTourHasNoIntro() {
        // Starting a tour that has no intro goes straight to walking to its first point.
        Activity tour = bornUnlocked();
        feed(host, STOP_LAT + 0.0020, STOP_LNG);
        tap(host, tour.findViewById(R.id.experience_start));
        Activity walk = host.settleUntil(a -> a instanceof NavigateActivity);
        assertEquals("Santa Maria del Mar", text(walk, R.id.navigate_title));
    }

    @Test
    public void aPlaceWhoseMapLoadsBeforeTheFirstFixGetsItsRouteWithTheFix() {
        // Opened directly with the extras that a shared place link sends, before any position has
        // been fed.
        Activity walk = host.open(new Intent(RuntimeEnvironment.getApplication(), NavigateActivity.class)
                .putExtra("PLACE_NAME", "Santa Maria del Mar").putExtra("PLACE_LATITUDE", STOP_LAT).putExtra("PLACE_LONGITUDE", STOP_LNG));
        host.settle(300);
        // A one-element array, so the getMapAsync callback can pass the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((NavigateActivity) walk).getSupportFragmentManager().findFragmentById(R.id.navigate_map)).getMapAsync(m -> map[0] = m);
        host.settle(300);
        // With no position there is no route yet; the first position fed must draw one that ends
        // at the stop.
        assertEquals(0, map[0].polylines().size());

        feed(host, STOP_LAT + 0.0020, STOP_LNG);
        host.settle(500);
        List<LatLng> line = map[0].polylines().get(0).getPoints();
        assertEquals(STOP_LAT, line.get(line.size() - 1).latitude, 1e-5);
    }

    @Test
    public void walkingShowsTheRouteDistanceMinutesAndProgressThenListen() {
        audio("https://www.audiotours.example/experiences/bcn_born_en/01.mp3", 60000);
        Activity walk = walkToFirstStop();
        // The first walk of a tour opens with NavigateDialog showing navigate_intro_first.
        assertTrue(dialog() instanceof NavigateDialog);
        assertEquals(walk.getString(R.string.navigate_intro_first), text(dialog(), R.id.dialog_info));
        tap(host, dialog().findViewById(R.id.dialog_ok));
        assertEquals("Santa Maria del Mar", text(walk, R.id.navigate_title));

        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((NavigateActivity) walk).getSupportFragmentManager().findFragmentById(R.id.navigate_map)).getMapAsync(m -> map[0] = m);
        host.settle(500);
        List<Polyline> route = map[0].polylines();
        assertEquals(1, route.size());
        assertEquals(walk.getColor(R.color.newBlue), route.get(0).getColor());
        List<LatLng> line = route.get(0).getPoints();
        assertEquals(STOP_LAT, line.get(line.size() - 1).latitude, 1e-5);

        // From about 220 m north the screen shows 174 m and 3 min. At +0.0008 (about 89 m) it
        // shows 66 m and 2 min. The expected progress of 62 agrees with 66 of the first 174 m
        // left: 1 − 66/174 ≈ 0.62.
        assertEquals("174 m", text(walk, R.id.navigate_distance));
        assertEquals("3 min", text(walk, R.id.navigate_time));
        feed(host, STOP_LAT + 0.0008, STOP_LNG);
        assertEquals("66 m", text(walk, R.id.navigate_distance));
        assertEquals("2 min", text(walk, R.id.navigate_time));
        assertEquals(62, ((ProgressBar) walk.findViewById(R.id.navigate_progressbar)).getProgress());
        // The listen button stays GONE at 66 m and becomes visible at +0.0004 (about 44 m north),
        // where progress reads 82.
        assertEquals(View.GONE, walk.findViewById(R.id.navigate_map_listen).getVisibility());
        feed(host, STOP_LAT + 0.0004, STOP_LNG);
        assertEquals(82, ((ProgressBar) walk.findViewById(R.id.navigate_progressbar)).getProgress());
        assertEquals(View.VISIBLE, walk.findViewById(R.id.navigate_map_listen).getVisibility());

        // Listening from the walk returns to the tour screen with the player open on this stop.
        tap(host, walk.findViewById(R.id.navigate_map_listen));
        confirm(host);
        host.settleUntil(a -> a instanceof ExperienceActivity);
        host.settle(300);
        assertEquals("Santa Maria del Mar", text(dialog(), R.id.player_title));
    }

    @Test
    public void arrivingInTheBackgroundNotifiesThenTheDialogSendsThePointBack() {
        audio("https://www.audiotours.example/experiences/bcn_born_en/01.mp3", 60000);
        Activity walk = walkToFirstStop();
        // With the intro dialog gone and the app in the background, a position about 11 m from the
        // stop must post exactly one arrival notification.
        dialog().dismiss();
        host.home();
        feed(host, STOP_LAT + 0.0001, STOP_LNG);
        host.settle(100);
        NotificationManager notifications = (NotificationManager) walk.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("You have arrived at Santa Maria del Mar", Shadows.shadowOf(posted.get(0)).getContentText());

        // Delivering the notification's saved intent brings back the walk showing the arrival
        // dialog. Confirming it returns to the tour, which opens the player on the stop.
        host.back(Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent());
        assertTrue(dialog().isShowing());
        assertEquals(walk.getString(R.string.user_arrived_at, "Santa Maria del Mar"), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        confirm(host);
        host.settleUntil(a -> a instanceof ExperienceActivity);
        host.settle(300);
        assertEquals("Santa Maria del Mar", text(dialog(), R.id.player_title));
    }

    @Test
    public void closeAndTheAccuracyDialogEndTheWalk() {
        Activity walk = walkToFirstStop();
        // Closing the intro dialog and then the walk screen returns to the tour with no dialog
        // left showing.
        tap(host, dialog().findViewById(R.id.close));
        tap(host, walk.findViewById(R.id.navigate_close));
        Activity tour = host.settleUntil(a -> a instanceof ExperienceActivity);
        assertFalse(dialog().isShowing());
        feed(host, STOP_LAT + 0.0020, STOP_LNG);
        pointMenu(host, ((RecyclerView) tour.findViewById(R.id.experience_points)).getChildAt(0), R.id.action_letsgo);
        walk = host.settleUntil(a -> a instanceof NavigateActivity);
        // A second walk is ended from AccuracyDialog instead; its player_close also returns to the
        // tour.
        new AccuracyDialog((NavigateActivity) walk, walk).show();
        tap(host, dialog().findViewById(R.id.player_close));
        host.settleUntil(a -> a instanceof ExperienceActivity);
    }
}

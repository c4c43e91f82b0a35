/*
 * Drives the full-screen tour map in Robolectric against a server rule that both tests share. Each
 * test signs up on its own Host, opens a tour and expands its map with expand. It works on the map
 * and then returns with back, checking that the map's effects (the selected point, the unlock, a
 * rating) appear on the tour screen. The first test pages through tour 2's points panel and
 * unlocks the tour with a coupon. The second plays tour 1's audio stops through to the closing
 * track and rates the tour.
 */
package com.milalio.barcelona.ui.activities;

import static com.milalio.barcelona.ui.activities.TourSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.adapters.PointsAdapter;
import com.milalio.barcelona.ui.dialogs.BillDialog;
import com.milalio.barcelona.ui.dialogs.RatingDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import start.AppServer;
import start.Host;

/** The full-screen tour map (ExperienceMapActivity), opened from the tour screen's map. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceMapActivityTest {
    /**
     * A class rule, so the server is started once and shared by both tests in this class.
     */
    @ClassRule
    public static final AppServer app = new AppServer();
    private final Host host = new Host();


    /**
     * Taps the expand control on the tour screen and waits until an ExperienceMapActivity is
     * current. It then settles a further 300 and returns that activity for the caller to read.
     */
    private Activity expand(Activity tour) {
        tap(host, tour.findViewById(R.id.experience_map_expand));
        host.settleUntil(a -> a instanceof ExperienceMapActivity);
        return host.settle(300);
    }

    /**
     * Leaves through the toolbar's home item rather than the back key. It then waits for
     * ExperienceActivity and returns it, so the selection carried back can be checked.
     */
    private Activity back(Activity map) {
        Shadows.shadowOf(map).clickMenuItem(android.R.id.home);
        host.settleUntil(a -> a instanceof ExperienceActivity);
        return host.settle(300);
    }

    @Test
    public void pointsPanelCouponUnlockAndBackWithTheSelection() {
        signUp(host);
        app.server.addCoupon("MILA");
        Activity tour = openTour(host, 2);
        Activity map = expand(tour);
        assertEquals("Modernisme Route", text(map, R.id.toolbar_title));
        assertEquals("1", text(map, R.id.experience_point_order));
        assertEquals("Casa Batlló", text(map, R.id.experience_point_name));
        assertEquals("Passeig de Gràcia, 43", text(map, R.id.experience_point_address));
        // On the first point the previous arrow is INVISIBLE rather than GONE, so it still keeps
        // its space in the panel.
        assertEquals(View.INVISIBLE, map.findViewById(R.id.experience_point_previous).getVisibility());
        // Two taps from point 1 reach point 3, the last one, where the next arrow is hidden in
        // turn; one tap back then shows order 2.
        tap(host, map.findViewById(R.id.experience_point_next));
        tap(host, map.findViewById(R.id.experience_point_next));
        assertEquals("Sagrada Família", text(map, R.id.experience_point_name));
        assertEquals(View.INVISIBLE, map.findViewById(R.id.experience_point_next).getVisibility());
        tap(host, map.findViewById(R.id.experience_point_previous));
        assertEquals("2", text(map, R.id.experience_point_order));

        // Starting a locked tour opens BillDialog. Redeeming the coupon added above unlocks it, so
        // the button reads start_tour and the user's first tour is tour 2.
        tap(host, map.findViewById(R.id.experience_start));
        assertTrue(dialog() instanceof BillDialog);
        redeem(host, "MILA");
        assertEquals(map.getString(R.string.start_tour), text(map, R.id.experience_start));
        assertEquals(2, userTours().get(0).getTourId());

        // After going back, the tour screen must show both the unlock and the point left selected
        // on the map (order 2, Casa Milà) as the adapter's selection.
        tour = back(map);
        assertEquals(tour.getString(R.string.start_tour), text(tour, R.id.experience_start));
        assertEquals("Casa Milà (La Pedrera)", ((PointsAdapter) ((RecyclerView) tour.findViewById(R.id.experience_points)).getAdapter()).getSelectedPoint().getName());
    }

    @Test
    public void listenLetsGoAndARatingAtTheEnd() {
        // Registers audio only for the stop files this test reaches (01, 02, 05) and for the
        // closing track.
        String base = "https://www.audiotours.example/experiences/bcn_gotic_en/";
        for (String file : new String[]{"01", "02", "05", "end"}) audio(base + file + ".mp3", 60000);
        feed(host, 41.3870, 2.1701);
        signUp(host);
        Activity tour = openTour(host, 1);
        tap(host, tour.findViewById(R.id.experience_start));
        host.settle(300);
        Activity map = expand(tour);

        // Listen asks for confirmation and then offers a choice. Picking rb1 opens the player on
        // the first stop.
        tap(host, map.findViewById(R.id.experience_listen));
        confirm(host);
        ((RadioButton) dialog().findViewById(R.id.rb1)).setChecked(true);
        tap(host, dialog().findViewById(R.id.dialog_select));
        host.settle(300);
        assertEquals("Catalonia Square", text(dialog(), R.id.player_title));
        // Skipping the text in the player moves the map's panel on to the next stop, Liceu.
        tap(host, dialog().findViewById(R.id.player_text_skip));
        host.settle(300);
        assertEquals("Liceu Opera House", text(map, R.id.experience_point_name));

        // Let's go on the current point plays that same stop, so the player title stays Liceu.
        tap(host, map.findViewById(R.id.experience_lets_go));
        host.settle(300);
        assertEquals("Liceu Opera House", text(dialog(), R.id.player_title));
        tap(host, dialog().findViewById(R.id.player_close));
        host.settle(300);

        // Three more taps move the panel three points on, where listening plays Sant Jaume Square;
        // skipping it reaches the track titled end.
        tap(host, map.findViewById(R.id.experience_point_next));
        tap(host, map.findViewById(R.id.experience_point_next));
        tap(host, map.findViewById(R.id.experience_point_next));
        tap(host, map.findViewById(R.id.experience_listen));
        confirm(host);
        host.settle(300);
        assertEquals("Sant Jaume Square", text(dialog(), R.id.player_title));
        tap(host, dialog().findViewById(R.id.player_text_skip));
        host.settle(300);
        assertEquals(map.getString(R.string.end), text(dialog(), R.id.player_title));
        // Closing the player after the end track brings up RatingDialog. The 4 stars and the text
        // are stored on the user's first tour; the float is compared with delta 0.
        tap(host, dialog().findViewById(R.id.player_close));
        host.settle(300);
        assertTrue(dialog() instanceof RatingDialog);
        ((RatingBar) dialog().findViewById(R.id.rb_rating)).setRating(4);
        ((TextView) dialog().findViewById(R.id.et_rating_text)).setText("Great stops");
        tap(host, dialog().findViewById(R.id.b_rating));
        host.settle(300);
        assertEquals(4, userTours().get(0).getTourRate(), 0);
        assertEquals("Great stops", userTours().get(0).getTourRateText());

        // The rating given on the map must also appear on the tour screen's rating bar.
        tour = back(map);
        assertEquals(4, ((RatingBar) tour.findViewById(R.id.rb_tour)).getRating(), 0);
    }
}

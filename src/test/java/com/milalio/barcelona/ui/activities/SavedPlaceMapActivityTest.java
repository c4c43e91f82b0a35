/*
 * Drives SavedPlaceMapActivity from start to finish under Robolectric. Each test opens the
 * saved-list screen with the inherited open() and expands its map into the full screen. It then
 * acts through the search field, the arrow buttons, the heart button and map touches. The tests
 * rely on the base class's per-test user with a two-place list, on host.settle to let asynchronous
 * search, geocoding and saving finish between steps, and on the shadowed Geocoding to answer
 * addresses. Results are read from the visible views, the map's camera and projection, and the
 * lists the data manager returns.
 */
package com.milalio.barcelona.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Place;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import start.Geocoding;

/** Place search and saving on the full map of a saved list (SavedPlaceMapActivity). */
public class SavedPlaceMapActivityTest extends SavedPlaceScreens {
    /**
     * MILA is checked to lie outside the opening camera and inside it after a search. PICASSO is
     * where picking a suggestion must centre the camera, and the place later saved and tapped.
     */
    private static final LatLng MILA = new LatLng(41.395247, 2.161972), PICASSO = new LatLng(41.385220, 2.180990);

    @Test
    public void searchMovesBetweenPlacesSavesAndRemovesThenBackReturnsListAndSelection() {
        Activity screen = open();
        Activity full = expand(screen);
        GoogleMap map = map(full);
        // The full map opens on the list's first place, and its camera fits only the saved places,
        // so MILA starts outside the view.
        assertEquals("Sagrada Família", text(full, R.id.savedplace_point_name));
        assertFalse(onMap(full, map, MILA));

        SearchView.SearchAutoComplete query = search(full);
        query.setText("passeig de gracia");
        // The pause after typing lets suggestions load. The search action then shows every result,
        // and the camera refits so that both BATLLO and MILA are drawn inside the view.
        host.settle(200);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle(300);
        assertTrue(onMap(full, map, BATLLO) && onMap(full, map, MILA));

        List<String> seen = new ArrayList<>();
        // Collects the name shown after each of three presses of next, so the whole order of
        // stepping through places and results is pinned at once.
        for (int i = 0; i < 3; i++) seen.add(next(full, R.id.savedplace_point_next));
        assertEquals(List.of("Casa Batlló", "Casa Batlló", "Casa Milà - La Pedrera"), seen);
        assertEquals("Casa Batlló", next(full, R.id.savedplace_point_previous));
        assertEquals("Passeig de Gràcia, 43, Barcelona", text(full, R.id.savedplace_point_address));
        // Geocoding.caller is compared with the main looper's thread, so the address lookup behind
        // the shown address must have run on another thread.
        assertNotSame(Looper.getMainLooper().getThread(), Geocoding.caller);
        assertEquals("Casa Batlló", next(full, R.id.savedplace_point_previous));

        query.setText("picasso");
        host.settle(200);
        // Calls the item-click listener with position 0, picking the first suggestion directly
        // instead of running the search action, so only that place is shown and the camera centres
        // on it.
        query.getOnItemClickListener().onItemClick(null, null, 0, 0);
        host.settle(300);
        assertEquals("Museu Picasso", text(full, R.id.savedplace_point_name));
        assertEquals(PICASSO.latitude, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(PICASSO.longitude, map.getCameraPosition().target.longitude, 1e-6);
        // The heart on a place not yet saved appends it to the first list on the server, after the
        // two places from setup.
        full.findViewById(R.id.savedplace_save).performClick();
        host.settle(300);
        assertEquals(List.of("Sagrada Família", "Casa Batlló", "Museu Picasso"), names(lists().get(0).getPlaces()));

        assertEquals("Casa Batlló", next(full, R.id.savedplace_point_previous));
        // On a place already in the list, the heart asks for confirmation, and confirm() accepts
        // it, which removes the place.
        full.findViewById(R.id.savedplace_save).performClick();
        confirm();
        assertEquals(List.of("Sagrada Família", "Museu Picasso"), names(lists().get(0).getPlaces()));
        // Tapping Picasso's place on the map selects it, so the test can check after going back
        // that the selection carries over.
        tap(full, map, PICASSO);
        host.settle(200);

        full.onBackPressed();
        // Waits until the list screen is on top again. It must show the removal and highlight the
        // place last selected on the map.
        host.settleUntil(a -> a == screen);
        host.settle(300);
        assertEquals(List.of("Sagrada Família", "Museu Picasso"), rows(screen));
        assertEquals("Museu Picasso", selected(screen));
    }

    @Test
    public void heartSignedOutOpensLogin() {
        Activity full = expand(open());
        // The user is cleared only after the screen is open, so the heart finds no one signed in.
        // settleUntil returns the activity it stopped at, which must be the login screen.
        NApp.getDataManager().clearCurrentUser();
        full.findViewById(R.id.savedplace_save).performClick();
        assertTrue(host.settleUntil(a -> a instanceof AuthActivity) instanceof AuthActivity);
    }

    @Test
    public void searchThatFindsNothingOrFailsShowsItsMessage() {
        Activity full = expand(open());
        SearchView.SearchAutoComplete query = search(full);
        query.setText("xyz");
        host.settle(200);
        // A query with no matches leaves the suggestion adapter empty. The search action then
        // shows no toast at all and leaves the shown point unchanged.
        assertEquals(0, query.getAdapter().getCount());
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle(200);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("Sagrada Família", text(full, R.id.savedplace_point_name));

        // Two suggestions found online, then fetched offline: one message, and the second failure is not thrown.
        query.setText("casa");
        host.settle(200);
        assertEquals(2, query.getAdapter().getCount());
        // Removing the active network info makes the next fetch fail as if the device were
        // offline.
        shadowOf((ConnectivityManager) full.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle(200);
        // The failed search shows the SIGNUP_ERROR string.
        assertEquals(full.getString(R.string.SIGNUP_ERROR), ShadowToast.getTextOfLatestToast());
        query.setText("casa m");
        host.settle(200);
        // Typing again while offline fails the suggestion lookup too. Its message is the
        // NO_INTERNET string, and the test goes on without an exception.
        assertEquals(full.getString(R.string.NO_INTERNET), ShadowToast.getTextOfLatestToast());
    }

    private Activity expand(Activity screen) {
        screen.findViewById(R.id.savedplace_map_expand).performClick();
        // Clicks expand on the list screen and waits for the full map activity. The extra settle
        // lets its map and first point load before the caller reads them.
        Activity full = host.settleUntil(a -> a instanceof SavedPlaceMapActivity);
        host.settle(300);
        return full;
    }

    /** Taps the toolbar's search action; the search field it opens. */
    private SearchView.SearchAutoComplete search(Activity full) {
        Toolbar toolbar = full.findViewById(R.id.savedplace_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        host.settle(100);
        // search_src_text is the SearchView's inner text field, which exists only once the search
        // action has expanded it.
        return full.findViewById(R.id.search_src_text);
    }

    /** Taps an arrow; the name then shown. */
    private String next(Activity full, int arrow) {
        full.findViewById(arrow).performClick();
        // The short settle lets the point card update before its name is read.
        host.settle(100);
        return text(full, R.id.savedplace_point_name);
    }

    /** Whether the place is drawn within the map's view (to the pixel: the camera fits the places to its edges). */
    private static boolean onMap(Activity full, GoogleMap map, LatLng place) {
        View view = full.findViewById(R.id.savedplace_map);
        Point p = map.getProjection().toScreenLocation(place);
        // Allows one pixel of slack on each edge for rounding when the camera fits a place right
        // at the border. For example, in a view 1080 pixels wide, any x from -1 to 1081 counts as
        // inside.
        return p.x >= -1 && p.x <= view.getWidth() + 1 && p.y >= -1 && p.y <= view.getHeight() + 1;
    }

    private static List<String> names(List<Place> places) {
        List<String> names = new ArrayList<>();
        // Keeps the server's order, so assertions compare names in the order the places were
        // added.
        for (Place place : places) names.add(place.getName());
        return names;
    }
}

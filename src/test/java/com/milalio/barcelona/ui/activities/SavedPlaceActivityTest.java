/*
 * Exercises a saved list screen opened through SavedPlaceScreens, showing a list titled Gaudí with
 * Sagrada Família and Casa Batlló (the latter at BATLLO). Each test acts through the map, the
 * rows, their menus or the overflow menu and checks the screen. Where a change is saved, the test
 * also checks the lists returned by lists(). The map and the rows share one selection. The full
 * map screen and the walk both return to this same activity instance, which the tests check with a
 * == screen.
 */
package com.milalio.barcelona.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.UserList;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** A saved list (SavedPlaceActivity), sharing and walking to one of its places. */
public class SavedPlaceActivityTest extends SavedPlaceScreens {
    @Test
    public void listShowsItsPlacesSelectsAndRenamesAndDeletes() {
        Activity screen = open();
        assertEquals("Gaudí", text(screen, R.id.savedplace_title));
        assertEquals("2 places", text(screen, R.id.savedplace_subtitle));
        assertEquals(List.of("Sagrada Família", "Casa Batlló"), rows(screen));
        // The first row starts selected. Tapping the Batlló marker selects it, and clicking row 0
        // selects Sagrada Família again.
        assertEquals("Sagrada Família", selected(screen));

        tap(screen, map(screen), BATLLO);
        host.settle(200);
        assertEquals("Casa Batlló", selected(screen));
        row(screen, 0).performClick();
        host.settle(200);
        assertEquals("Sagrada Família", selected(screen));

        // Rows are renamed and deleted through the row menu; deleting needs confirmation, and the
        // subtitle count follows the remaining rows.
        rowMenu(screen, 1, R.id.action_rename);
        type("Batlló");
        assertEquals(List.of("Sagrada Família", "Batlló"), rows(screen));
        rowMenu(screen, 0, R.id.action_delete);
        confirm();
        assertEquals(List.of("Batlló"), rows(screen));
        assertEquals("1 places", text(screen, R.id.savedplace_subtitle));

        // The overflow menu renames the list itself. The new name, the renamed remaining place and
        // a size of 1 must all be on the server.
        screen.findViewById(R.id.savedplace_more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_rename, 0);
        type("Modernisme");
        assertEquals("Modernisme", text(screen, R.id.savedplace_title));
        UserList onServer = lists().get(0);
        assertEquals("Modernisme", onServer.getName());
        assertEquals("Batlló", onServer.getPlaces().get(0).getName());
        assertEquals(1, onServer.getSize());

        // Deleting the whole list finishes the screen and leaves lists() empty.
        screen.findViewById(R.id.savedplace_more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
        confirm();
        assertTrue(screen.isFinishing());
        assertTrue(lists().isEmpty());
    }

    @Test
    public void longPressAndExpandOpenTheFullMapAndBackRefreshes() {
        Activity screen = open();
        // A long press (the true argument) on the Batlló marker opens SavedPlaceMapActivity; going
        // back must leave both rows in place.
        touch(screen, map(screen), BATLLO, true);
        Activity full = host.settleUntil(a -> a instanceof SavedPlaceMapActivity);
        host.settle(300);
        assertEquals("Passeig de Gràcia, 43, Barcelona", text(full, R.id.savedplace_point_name));
        full.onBackPressed();
        host.settleUntil(a -> a == screen);
        host.settle(300);
        assertEquals(List.of("Sagrada Família", "Casa Batlló"), rows(screen));

        // With row 1 selected, expand opens the full map on Casa Batlló, and coming back keeps
        // that row selected with the count unchanged.
        row(screen, 1).performClick();
        host.step();
        screen.findViewById(R.id.savedplace_map_expand).performClick();
        full = host.settleUntil(a -> a instanceof SavedPlaceMapActivity);
        host.settle(300);
        assertEquals("Casa Batlló", text(full, R.id.savedplace_point_name));
        assertEquals("Passeig de Gràcia, 43, Barcelona", text(full, R.id.savedplace_point_address));
        full.onBackPressed();
        host.settleUntil(a -> a == screen);
        host.settle(300);
        assertEquals("Casa Batlló", selected(screen));
        assertEquals("2 places", text(screen, R.id.savedplace_subtitle));
    }

    @Test
    public void shareSendsALinkWithThePlace() {
        Activity screen = open();
        rowMenu(screen, 1, R.id.action_share);
        // The share goes through a chooser, so the actual send intent is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).peekNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(text.substring(text.indexOf("https://")));
        assertEquals("Casa Batlló", link.getQueryParameter("placeName"));
        assertEquals("Passeig de Gràcia, 43, Barcelona", link.getQueryParameter("placeAddress"));
        assertEquals(String.valueOf(BATLLO.latitude), link.getQueryParameter("placeLatitude"));
        assertEquals(String.valueOf(BATLLO.longitude), link.getQueryParameter("placeLongitude"));
    }

    @Test
    public void letsGoWalksToTheRowsPlaceUntilArrival() {
        Activity screen = open();
        rowMenu(screen, 1, R.id.action_letsgo);
        Activity walk = host.settleUntil(a -> a instanceof NavigateActivity);
        host.settle(300);
        // Dismisses the walk's opening dialog through its ok button before the title is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("Casa Batlló", text(walk, R.id.navigate_title));
        assertEquals("Passeig de Gràcia, 43, Barcelona", text(walk, R.id.navigate_subtitle));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((NavigateActivity) walk).getSupportFragmentManager().findFragmentById(R.id.navigate_map)).getMapAsync(m -> map[0] = m);
        host.settle(500);
        List<LatLng> route = map[0].polylines().get(0).getPoints();
        assertEquals(BATLLO.latitude, route.get(route.size() - 1).latitude, 1e-5);
        // From 41.3900, 2.1660 the screen shows 172 m. Moving onto BATLLO brings up the arrival
        // dialog, whose positive button returns to this same list screen.
        host.moveTo(41.3900, 2.1660);
        host.settle(300);
        assertEquals("172 m", text(walk, R.id.navigate_distance));
        host.moveTo(BATLLO.latitude, BATLLO.longitude);
        host.settle(300);
        AlertDialog arrived = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have arrived at Casa Batlló", ((TextView) arrived.findViewById(android.R.id.message)).getText().toString());
        arrived.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settleUntil(a -> a == screen);
    }
}

/*
 * Launches the app on fresh Hosts against a server rule shared by the class, and checks what new
 * and returning users see and what the app reports. Metric requests pile up on the shared server,
 * so each test reads counts before an action and compares them afterwards. lastLocationReport
 * looks only at the newest locationAcceptance request. The tests cover the intro pager with its
 * single download metric and a signed-in relaunch, a start without a position, the privacy notice,
 * and a shared place link.
 */
package com.milalio.barcelona.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static start.AsUser.click;
import static start.AsUser.home;
import static start.AsUser.shown;
import static start.AsUser.started;
import static start.AsUser.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.UserList;
import com.milalio.barcelona.ui.dialogs.PrivacyDialog;
import com.milalio.barcelona.ui.activities.slide.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import start.AsUser;
import start.AppServer;
import start.Host;

/** The app's start as a new user sees it: Splash, the intro, the home screen and its notices. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @ClassRule
    public static final AppServer app = new AppServer();

    @Test
    public void firstStartReportsTheDeviceThenShowsTheIntroOnce() {
        // The baseline is read before launch because other tests in the class may already have
        // sent getDownloads requests; the check below expects exactly one more.
        int downloads = app.server.metricRequests("getDownloads").size();
        Host host = new Host();
        host.launch();
        Activity welcome = host.settleUntil(a -> a instanceof WelcomeActivity);
        host.settle(300);
        assertEquals(downloads + 1, app.server.metricRequests("getDownloads").size());
        // The location report carries the position as a single "lat, lng" string; the next test
        // expects an empty string when the Host has no position.
        assertEquals("41.387, 2.1701", lastLocationReport());

        ViewPager pager = welcome.findViewById(R.id.view_pager);
        LinearLayout dots = welcome.findViewById(R.id.layoutDots);
        // Colours for the active dot, one per page, indexed by page number.
        int[] active = welcome.getResources().getIntArray(R.array.array_dot_active);
        assertEquals(4, pager.getAdapter().getCount());
        // For each of the 4 pages, jumping there without smooth scrolling and stepping once must
        // leave 4 dots. The dot at that page's index must have its active colour; for example,
        // page 2 checks child 2 against active[2].
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            host.step();
            assertEquals(4, dots.getChildCount());
            assertEquals(active[page], ((TextView) dots.getChildAt(page)).getCurrentTextColor());
        }
        // Leaving the intro through btn_go lands on MainActivity.
        welcome.findViewById(R.id.btn_go).performClick();
        host.settleUntil(a -> a instanceof MainActivity);

        // A later start, signed in, loads the user's lists (the local copy) and skips the intro and
        // the download metric.
        AsUser.signUp("returning");
        AsUser.createList("Favourites");
        List<Activity> seen = new ArrayList<>();
        Host again = new Host();
        // Every activity the second Host leaves is collected here, so the last one can be
        // inspected afterwards.
        again.leaving = seen::add;
        again.launch();
        again.settleUntil(a -> a instanceof MainActivity);
        again.settle(300);
        // The last activity left was a WelcomeActivity that was already finishing on the way to
        // MainActivity.
        assertTrue(seen.get(seen.size() - 1) instanceof WelcomeActivity && seen.get(seen.size() - 1).isFinishing());
        // The count is still only one above the baseline, so the relaunch sent no download metric.
        assertEquals(downloads + 1, app.server.metricRequests("getDownloads").size());
        // The list created through AsUser must be readable from the local copy of the user's
        // lists.
        assertEquals("Favourites", AsUser.first(NApp.getDataManager().getLocalUserLists()).get(0).getName());
    }

    @Test
    public void startWithoutAPositionReportsAnEmptyOne() {
        Host host = new Host();
        // With located set to false, the start must still report a location, with an empty latlng.
        host.located = false;
        host.launch();
        host.settleUntil(a -> a instanceof WelcomeActivity);
        host.settle(300);
        assertEquals("", lastLocationReport());
    }

    /**
     * Returns the latlng of the newest locationAcceptance request. It throws
     * IndexOutOfBoundsException when no such request was sent.
     */
    private static String lastLocationReport() {
        List<JsonObject> reports = app.server.metricRequests("locationAcceptance");
        return reports.get(reports.size() - 1).get("latlng").getAsString();
    }

    @Test
    public void privacyNoticeShowsOnceOnTheHomeScreenAndReportsTheDevice() {
        Activity main = home(new Host());
        Dialog privacy = shown(PrivacyDialog.class);
        assertTrue(privacy.isShowing());
        // The notice's two links start activities whose data are the terms page and the privacy
        // policy page.
        click(privacy.findViewById(R.id.dialog_terms));
        assertEquals("https://www.app.example/legal/terms-and-conditions/", started(main).getDataString());
        click(privacy.findViewById(R.id.dialog_policy));
        assertEquals("https://www.app.example/legal/privacy-policy/", started(main).getDataString());

        // Continuing must dismiss the notice and add exactly one locationAcceptance request.
        int reports = app.server.metricRequests("locationAcceptance").size();
        privacy.findViewById(R.id.dialog_continue).performClick();
        // A new Host is used here only to settle the work pending after the click.
        new Host().settle(500);
        assertFalse(privacy.isShowing());
        assertEquals(reports + 1, app.server.metricRequests("locationAcceptance").size());

        // A second visit to the home screen returns the very same dialog instance, so no new
        // privacy notice was created.
        home(new Host());
        assertSame(privacy, shown(PrivacyDialog.class));
    }

    @Test
    public void aSharedPlaceLinkOffersToGoThereOrToSaveItInAList() {
        // A shared-place link carrying name, address, coordinates, sender and isAdmin as query
        // parameters.
        Intent link = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("https").authority("milalio.app.link").path("/")
                .appendQueryParameter("placeName", "Casa Batllo").appendQueryParameter("placeAddress", "Passeig de Gracia 43")
                .appendQueryParameter("placeLatitude", "41.3916").appendQueryParameter("placeLongitude", "2.1649")
                .appendQueryParameter("placeSender", "Anna").appendQueryParameter("isAdmin", "0").build());
        // A returning user, signed out, who has already granted location: Splash waits for the link.
        home(new Host());
        // Even when signed out, the link brings up the offer naming the sender.
        Activity signedOut = home(new Host(), link);
        assertEquals(signedOut.getString(R.string.place_shared_message, "Anna"), text(shown(MaterialDialog.class), R.id.md_text_message));

        AsUser.signUp("sharer");
        AsUser.createList("Favourites");
        AsUser.createList("Later");
        Host host = new Host();
        // Signed in with two lists, the positive button starts NavigateActivity with the place's
        // name and coordinates as extras.
        Activity main = home(host, link);
        Dialog offer = shown(MaterialDialog.class);
        assertEquals(main.getString(R.string.place_shared_message, "Anna"), text(offer, R.id.md_text_message));
        click(offer.findViewById(R.id.md_button_positive));
        Intent go = started(main);
        assertEquals(NavigateActivity.class.getName(), go.getComponent().getClassName());
        assertEquals("Casa Batllo", go.getStringExtra("PLACE_NAME"));
        assertEquals(41.3916, go.getDoubleExtra("PLACE_LATITUDE", 0), 1e-9);
        assertEquals(2.1649, go.getDoubleExtra("PLACE_LONGITUDE", 0), 1e-9);

        host = new Host();
        home(host, link);
        // The neutral button opens a list chooser showing both of the user's lists.
        click(shown(MaterialDialog.class).findViewById(R.id.md_button_neutral));
        host.settle(300);
        Dialog lists = shown(MaterialDialog.class);
        RecyclerView choices = lists.findViewById(R.id.md_recyclerview_content);
        assertEquals(2, choices.getChildCount());
        // Rows are matched by title, so the test does not rely on the order in which the chooser
        // shows them.
        for (int i = 0; i < choices.getChildCount(); i++) {
            if ("Later".equals(((TextView) choices.getChildAt(i).findViewById(R.id.md_title)).getText().toString())) {
                click(choices.getChildAt(i));
            }
        }
        click(lists.findViewById(R.id.md_button_positive));
        host.settle(500);
        // The server returns the lists in creation order; only Later gained the place, and
        // Favourites stays empty.
        List<UserList> saved = AsUser.first(NApp.getDataManager().getUserLists());
        assertEquals(List.of("Favourites", "Later"), List.of(saved.get(0).getName(), saved.get(1).getName()));
        assertEquals(0, saved.get(0).getPlaces().size());
        assertEquals("Casa Batllo", saved.get(1).getPlaces().get(0).getName());
    }
}

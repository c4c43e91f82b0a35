/*
 * Launches the app cold under Robolectric, pages the welcome slides to the last one, taps go, and
 * waits until MainActivity shows tour cards. The expected subtitles come from the stub catalogue
 * file. The adapter count is compared with the full list, and the visible cards with its leading
 * entries, because only laid-out rows exist as children.
 */
package com.milalio.barcelona.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.activities.slide.WelcomeActivity;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppServer;
import start.Host;

/** The app started from its launcher activity, through the intro, to the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @ClassRule
    public static final AppServer app = new AppServer();

    @Test
    public void startReachesTheToursTabListingTheCatalogue() throws IOException {
        Host host = new Host();
        // launch returns the first activity, which must be the splash screen.
        assertTrue(host.launch() instanceof SplashActivity);

        Activity welcome = host.settleUntil(a -> a instanceof WelcomeActivity);
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        // Jumps to the last page, found from the adapter's count, without animation so btn_go can
        // be pressed; step then lets the page change take effect.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        host.step();
        welcome.findViewById(R.id.btn_go).performClick();

        // Waits for bound cards, not just for MainActivity, because the catalogue arrives after
        // the activity starts.
        Activity main = host.settleUntil(a -> a instanceof MainActivity && cards(a).size() > 0);
        List<String> expected = new ArrayList<>();
        // The path is relative to the test's working directory. Each experience contributes its
        // English surname, in array order.
        for (JsonElement e : JsonParser.parseReader(new FileReader("stubs/replacement/catalogue.json"))
                .getAsJsonObject().getAsJsonArray("experiences")) {
            expected.add(e.getAsJsonObject().getAsJsonObject("lang").getAsJsonObject("en").get("surname").getAsString());
        }
        RecyclerView list = main.findViewById(R.id.tours_recyclerview);
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        // Only laid-out rows exist as children, so the expected list is cut to their count. For
        // example, 4 visible cards are compared with the first 4 names.
        assertEquals(expected.subList(0, cards(main).size()), cards(main));
        assertEquals(main.getString(R.string.TOURS_TITLE), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** The subtitles of the tour cards the Tours tab shows. */
    private static List<String> cards(Activity main) {
        List<String> subtitles = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.tours_recyclerview);
        // Before the layout exists the list is null, which gives an empty result; the settle
        // predicate above treats that as not ready.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            subtitles.add(((TextView) list.getChildAt(i).findViewById(R.id.experience_subtitle)).getText().toString());
        }
        return subtitles;
    }
}

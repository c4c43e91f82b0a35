/*
 * Exercises the home activity's three tabs against the class-wide AppServer. AsUser opens the home
 * screen or a given tab, clicks views and reads the intents the app starts. The catalogue tests
 * check which tour cards the search query, the catalogue's tabs and the navigation-button filter
 * menu leave visible, and where a card click leads. The My tours tests sign a user up and seed
 * lists and tours before opening the tab. The profile tests cover the user's figures, the contact
 * and store links, the display-mode dialog, sign-out and account deletion. Cards are read from the
 * laid-out children of tours_recyclerview.
 */
package com.milalio.barcelona.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AsUser.click;
import static start.AsUser.home;
import static start.AsUser.started;
import static start.AsUser.tab;
import static start.AsUser.text;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.google.android.material.tabs.TabLayout;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.domain.entities.milalio.UserList;
import com.milalio.barcelona.ui.activities.AuthActivity;
import com.milalio.barcelona.ui.activities.ExperienceActivity;
import com.milalio.barcelona.ui.activities.SavedPlaceActivity;
import com.milalio.barcelona.ui.dialogs.AudioSignoDialog;
import com.milalio.barcelona.ui.dialogs.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.InfoBulletStore;
import dialogs.LoadingDialog;
import replacement.ReplacementServer;
import start.AsUser;
import start.AppServer;
import start.Host;

/** The home screen's three tabs: the tours catalogue, the user's tours and lists, the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeTabsTest {
    @ClassRule
    public static final AppServer app = new AppServer();

    @Test
    public void toursTabSearchesTabsFiltersAndOpensTours() {
        Host host = new Host();
        Activity main = home(host);
        assertEquals(List.of("Gothic Quarter", "Modernisme Route", "El Born and Barceloneta", "Montjuïc Gardens",
                "More cities in our app"), cards(main));
        // Once home has loaded, InfoBulletStore must hold a bullet under id 1.
        assertNotNull(InfoBulletStore.findBullet(1));

        // The catalogue is searched by the experiences' names (the city the card's title shows).
        search(main, "girona");
        host.settle(200);
        // A name that matches no experience leaves no cards at all, not even the extra card.
        assertEquals(List.of(), cards(main));
        search(main, "barcel");
        host.settle(200);
        // barcel matches every experience, so all five cards are back.
        assertEquals(5, cards(main).size());
        // An empty query restores the full catalogue before the catalogue's own tabs are tried.
        search(main, "");
        TabLayout tabs = main.findViewById(R.id.tours_tablayout);
        tabs.getTabAt(2).select();
        host.settle(200);
        // Catalogue tab 2 keeps Montjuïc Gardens and the extra card, and tab 1 keeps three cards,
        // so each tab shows its own share of the catalogue.
        assertEquals(List.of("Montjuïc Gardens", "More cities in our app"), cards(main));
        tabs.getTabAt(1).select();
        host.settle(200);
        assertEquals(3, cards(main).size());
        tabs.getTabAt(0).select();

        // The filter menu opens from the toolbar's navigation button. Picking History keeps only
        // the two history tours and drops the extra card.
        click(navigationButton(main));
        PopupMenu filters = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem history = item(filters.getMenu(), "History");
        shadowOf(filters).getOnMenuItemClickListener().onMenuItemClick(history);
        host.settle(200);
        assertEquals(List.of("Gothic Quarter", "El Born and Barceloneta"), cards(main));

        click(card(main, "El Born and Barceloneta"));
        Intent tour = started(main);
        assertEquals(ExperienceActivity.class.getName(), tour.getComponent().getClassName());
        // A card starts ExperienceActivity with its experience's id in EXPERIENCE_ID, here 3 for
        // El Born.
        assertEquals(3, tour.getIntExtra("EXPERIENCE_ID", 0));

        // Picking History a second time clears the filter. card() would otherwise fail, since
        // Montjuïc Gardens and the extra card must be on screen again.
        shadowOf(filters).getOnMenuItemClickListener().onMenuItemClick(history);
        host.settle(200);
        click(card(main, "Montjuïc Gardens"));
        // Montjuïc Gardens only shows the SOON toast. The extra card opens the store page for the
        // application id string.
        assertEquals(main.getString(R.string.SOON), ShadowToast.getTextOfLatestToast());
        click(card(main, "More cities in our app"));
        assertEquals("market://details?id=" + main.getString(R.string.general_application_id), started(main).getDataString());
    }

    @Test
    @Config(qualifiers = "+es")
    public void toursTabFiltersByTheNamesTheServerSendsInSpanish() {
        Host host = new Host();
        Activity main = home(host);
        click(navigationButton(main));
        PopupMenu filters = ShadowPopupMenu.getLatestPopupMenu();
        // Under the Spanish locale the filter titles and tour names come from the server in
        // Spanish, so the item is found by its Spanish title.
        shadowOf(filters).getOnMenuItemClickListener().onMenuItemClick(item(filters.getMenu(), "Historia"));
        host.settle(200);
        assertEquals(List.of("Barri Gòtic", "El Born y la Barceloneta"), cards(main));
    }

    @Test
    public void toursTabWithTheServerDownShowsTheErrorPanelAndRetries() {
        // The port is kept so the restarted server listens where the app already points.
        int port = app.server.getPort();
        app.server.stop();
        Host host = new Host();
        Activity main = home(host);
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_error).getVisibility());
        // With no server the catalogue shows the error panel with the NO_INTERNET text.
        assertEquals(main.getString(R.string.NO_INTERNET), ((TextView) main.findViewById(R.id.txt_error)).getText().toString());

        app.server = ReplacementServer.start(port);
        click(main.findViewById(R.id.btn_retry));
        host.settle(500);
        // Retry loads again, hides the panel as INVISIBLE rather than GONE, and shows all five
        // cards.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.container_error).getVisibility());
        assertEquals(5, cards(main).size());
    }

    @Test
    public void myToursTabSignedOutOffersSavedPlacesAndSignIn() {
        Activity main = tab(new Host(), 1);
        // Signed out, My tours shows only the Saved places card, and the add button sends the user
        // to AuthActivity instead of creating a list.
        assertEquals(List.of(main.getString(R.string.SAVED_PLACES)), titles(main));
        click(main.findViewById(R.id.tours_add));
        assertEquals(AuthActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void myToursTabSignedInListsToursAndListsAndAddsAList() {
        AsUser.signUp("traveller");
        AsUser.createList("Favourites");
        // Before the tab opens, the user, a list and a user tour built from the English Gothic
        // experience and its first two points are created through the data manager. The tab
        // therefore shows them on its first load.
        Experience gothic = AsUser.first(NApp.getDataManager().loadExperiences(1)).stream()
                .filter(e -> e.getLanguage().equals("en")).findFirst().get();
        AsUser.first(NApp.getDataManager().createUserTour(gothic, gothic.getPoints().get(0), gothic.getPoints().get(1)));
        Host host = new Host();
        Activity main = tab(host, 1);
        // The list card comes before the tour card.
        assertEquals(List.of("Favourites", gothic.getName()), titles(main));

        search(main, "goth");
        host.settle(200);
        // Search matches the tour's name and hides the list.
        assertEquals(List.of(gothic.getName()), titles(main));
        search(main, "");
        ((TabLayout) main.findViewById(R.id.tours_tablayout)).getTabAt(2).select();
        host.settle(200);
        // Tab 2 of My tours keeps only the lists.
        assertEquals(List.of("Favourites"), titles(main));
        ((TabLayout) main.findViewById(R.id.tours_tablayout)).getTabAt(0).select();

        click(main.findViewById(R.id.tours_add));
        MaterialDialog name = AsUser.shown(MaterialDialog.class);
        DialogInputExtKt.getInputField(name).setText("Weekend");
        // The add button opens a name dialog, and its positive button creates the list. The settle
        // lets the tab reload it between Favourites and the tour.
        click(name.findViewById(R.id.md_button_positive));
        host.settle(500);
        assertEquals(List.of("Favourites", "Weekend", gothic.getName()), titles(main));

        click(card(main, "Weekend"));
        Intent list = started(main);
        assertEquals(SavedPlaceActivity.class.getName(), list.getComponent().getClassName());
        // The list card starts SavedPlaceActivity with the list in USER_LIST. Returning RESULT_OK
        // then stands for coming back from that screen.
        assertEquals("Weekend", ((UserList) list.getSerializableExtra("USER_LIST")).getName());
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, null);
        host.settle(300);
        click(card(main, gothic.getName()));
        Intent tour = started(main);
        assertEquals(ExperienceActivity.class.getName(), tour.getComponent().getClassName());
        // The Gothic tour opens with experience id 1, the id its experience was loaded under.
        assertEquals(1, tour.getIntExtra("EXPERIENCE_ID", 0));

        // Back from the tour and straight on to the profile: the progress still goes after its 3 s.
        shadowOf(main).receiveResult(tour, Activity.RESULT_OK, null);
        // The progress dialog shown on return is kept so that its state can still be checked after
        // the tab switch.
        LoadingDialog progress = AsUser.shown(LoadingDialog.class);
        assertTrue(progress.isShowing());
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        host.settle(300);
        try {
            // A real 3.5 s sleep goes past the 3 s delay. Idling the main looper afterwards runs
            // whatever was posted when the delay ended.
            Thread.sleep(3500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void profileShowsTheUserItsContactsAndSavesTheDisplayMode() {
        AsUser.signUp("listener");
        Host host = new Host();
        Activity main = tab(host, 2);
        assertEquals("listener", text(main, R.id.user_name));
        // A new user starts with zero tickets and zero navicoins, and the login button is hidden
        // while signed in.
        assertEquals("0", text(main, R.id.user_tickets));
        assertEquals("0", text(main, R.id.user_navicoins));
        assertEquals(View.GONE, main.findViewById(R.id.user_login).getVisibility());

        click(main.findViewById(R.id.user_contact));
        // The contact button starts a chooser. The mail intent is the one it wraps in
        // EXTRA_INTENT.
        Intent mail = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:info@company.example", mail.getDataString());
        click(main.findViewById(R.id.faq));
        assertEquals("https://www.company.example/FAQ/", started(main).getDataString());
        // Without the Play Store the In-App Review request fails, and the store page opens instead.
        click(main.findViewById(R.id.app_rating));
        assertEquals("market://details?id=" + main.getPackageName(), started(main).getDataString());

        click(main.findViewById(R.id.app_audio));
        AudioSignoDialog mode = AsUser.shown(AudioSignoDialog.class);
        // Choosing rb2 and select stores display mode 2 for the current user. Logging in again
        // shows that the server kept it too.
        click(mode.findViewById(R.id.rb2));
        click(mode.findViewById(R.id.dialog_select));
        host.settle(500);
        assertEquals(2, NApp.getDataManager().getCurrentUser().getDisplaymode());
        assertEquals(2, AsUser.<User>await(callback -> NApp.getDataManager().logIn("listener", "secret1", callback)).getDisplaymode());
    }

    @Test
    public void profileSignsOutAfterConfirmingAndDeletesTheAccount() {
        AsUser.signUp("leaver");
        Host host = new Host();
        Activity main = tab(host, 2);
        click(main.findViewById(R.id.user_logout));
        // Sign-out happens only through the confirmation's positive button. Afterwards the login
        // button shows, with a success toast, and opens AuthActivity.
        click(AsUser.shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(NApp.getDataManager().getCurrentUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_login).getVisibility());
        assertEquals(main.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.user_login));
        assertEquals(AuthActivity.class.getName(), started(main).getComponent().getClassName());

        AsUser.<User>await(callback -> NApp.getDataManager().logIn("leaver", "secret1", callback));
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).select();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        host.settle(300);
        click(main.findViewById(R.id.delete));
        click(AsUser.shown(DeleteDialog.class).findViewById(R.id.dialog_ok));
        host.settle(500);
        // After deletion the user is signed out, and the server refuses the old credentials with
        // the LOGIN_ERROR message.
        assertNull(NApp.getDataManager().getCurrentUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_login).getVisibility());
        APIError gone = AsUser.<User>awaitError(callback -> NApp.getDataManager().logIn("leaver", "secret1", callback));
        assertEquals(main.getString(R.string.LOGIN_ERROR), gone.getMessage());
    }

    private static void search(Activity main, String text) {
        ((SearchView) toolbar(main).getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    private static Toolbar toolbar(Activity main) {
        return main.findViewById(R.id.main_toolbar);
    }

    private static View navigationButton(Activity main) {
        Toolbar toolbar = toolbar(main);
        // The navigation button is the first ImageButton child of the toolbar, and the test fails
        // if there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("No navigation button");
    }

    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals compares against the CharSequence title as text, so a styled title
            // still matches.
            if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        }
        throw new AssertionError("No item " + title);
    }

    /** The subtitles of the cards the visible list shows (the tours' names in the Tours tab). */
    private static List<String> cards(Activity main) {
        return texts(main, R.id.experience_subtitle);
    }

    /** The titles of the cards the visible list shows (the lists' and tours' names in My tours). */
    private static List<String> titles(Activity main) {
        return texts(main, R.id.experience_title);
    }

    private static List<String> texts(Activity main, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.tours_recyclerview);
        // Only laid-out children are read, so the tall screen set on the class keeps every card
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The card whose title or subtitle is that text. */
    private static View card(Activity main, String text) {
        RecyclerView list = main.findViewById(R.id.tours_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Matches either the subtitle or the title, so one lookup serves both the Tours and My
            // tours tabs.
            if (text.equals(((TextView) card.findViewById(R.id.experience_subtitle)).getText().toString())
                    || text.equals(((TextView) card.findViewById(R.id.experience_title)).getText().toString())) {
                // Returns experience_layout, the card's clickable part, rather than the row
                // itself.
                return card.findViewById(R.id.experience_layout);
            }
        }
        throw new AssertionError("No card " + text);
    }
}

/*
 * Walks the tour screen the way a user would: opening a tour from the catalogue, unlocking it by
 * signup, payment, coupon or for free, and playing point audios in the player dialog. It also
 * covers switching to the sign-language video, using each point's menu, and rating the tour.
 * TourSteps supplies the navigation, location, audio, dialog and userTours helpers, while the
 * helpers here read rows, the adapter and the strike-through state from the points RecyclerView.
 * The AppServer is shared by every test, so metric checks compare counts or take the latest
 * request rather than expect absolute values.
 */
package com.milalio.barcelona.ui.activities;

import static com.milalio.barcelona.ui.activities.TourSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Point;
import com.milalio.barcelona.ui.activities.slide.WelcomeActivity;
import com.milalio.barcelona.ui.adapters.PointsAdapter;
import com.milalio.barcelona.ui.dialogs.AudioSignoDialog;
import com.milalio.barcelona.ui.dialogs.BillDialog;
import com.milalio.barcelona.ui.dialogs.FeedbackDialog;
import com.milalio.barcelona.ui.dialogs.ModalAlertDialog;
import com.milalio.barcelona.ui.dialogs.ModalDialog;
import com.milalio.barcelona.ui.dialogs.ModalPhotoDialog;
import com.milalio.barcelona.ui.dialogs.ModalRatingVariableDialog;
import com.milalio.barcelona.ui.dialogs.RatingDialog;

import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import start.AppServer;
import start.Host;

/** The tour screen (ExperienceActivity) and its dialogs, used as a new user would, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceActivityTest {
    /**
     * Base URL for the tour's audio files; gothicQuarterUnlocked appends each file name to it.
     */
    private static final String GOTIC = "https://www.audiotours.example/experiences/bcn_gotic_en/";
    @ClassRule
    public static final AppServer app = new AppServer();
    /**
     * JUnit makes a new instance for each test method, so every test gets its own Host.
     */
    private final Host host = new Host();


    /**
     * index is a child position among laid-out rows, not an adapter position, so it only reaches
     * rows currently on screen.
     */
    private static View row(Activity tour, int index) {
        return ((RecyclerView) tour.findViewById(R.id.experience_points)).getChildAt(index);
    }

    private static PointsAdapter points(Activity tour) {
        return (PointsAdapter) ((RecyclerView) tour.findViewById(R.id.experience_points)).getAdapter();
    }

    /**
     * The tests take strike-through on a point's name as the mark of a finished point; it is one
     * bit of the paint flags.
     */
    private static boolean struckThrough(Activity tour, int index) {
        return (((TextView) row(tour, index).findViewById(R.id.point_name)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
    }

    /** A signed-in user at Plaça de Catalunya with the free Gothic Quarter tour unlocked; its audios are there to play. */
    private Activity gothicQuarterUnlocked() {
        // Registers all seven audio files with a 60000 ms length, which the player later shows as
        // a total of 01:00.
        for (String file : new String[]{"intro", "01", "02", "03", "04", "05", "end"}) audio(GOTIC + file + ".mp3", 60000);
        feed(host, 41.3870, 2.1701);
        signUp(host);
        // Tour 1 is the free tour, so the start tap below unlocks it for the new user;
        // aFreeTourUnlocksOnStart checks that unlock.
        Activity tour = openTour(host, 1);
        tap(host, tour.findViewById(R.id.experience_start));
        host.settle(300);
        return tour;
    }

    /** AudioSignoDialog (asked while no display mode is chosen): audio, or sign language. */
    private void choose(int mode) {
        // Fails at once if another dialog is on top, so callers must reach the mode question
        // before calling this.
        assertTrue(dialog() instanceof AudioSignoDialog);
        ((RadioButton) dialog().findViewById(mode)).setChecked(true);
        tap(host, dialog().findViewById(R.id.dialog_select));
        host.settle(300);
    }

    @Test
    public void tourDetailFromTheCatalogue() {
        host.launch();
        Activity welcome = host.settleUntil(a -> a instanceof WelcomeActivity);
        ((ViewPager) welcome.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        host.step();
        tap(host, welcome.findViewById(R.id.btn_go));
        Activity main = host.settleUntil(a -> a instanceof MainActivity && ((RecyclerView) a.findViewById(R.id.tours_recyclerview)).getChildCount() > 0);
        // The server is shared with the other tests, so earlier tourVisit metrics are counted and
        // only the increase is asserted.
        int visits = Collections.frequency(app.server.metrics(), "tourVisit");
        tap(host, ((RecyclerView) main.findViewById(R.id.tours_recyclerview)).getChildAt(0).findViewById(R.id.experience_layout));
        // Waits for the subtitle text because the activity starts before the tour details are
        // filled in.
        host.settleUntil(a -> a instanceof ExperienceActivity && text(a, R.id.experience_subtitle).length() > 0);
        Activity tour = host.settle(300);

        assertEquals("Barcelona", text(tour, R.id.experience_title));
        assertEquals("Gothic Quarter", text(tour, R.id.experience_subtitle));
        assertEquals("Laia Serra", text(tour, R.id.experience_guide));
        assertEquals("1.5 h", text(tour, R.id.experience_time));
        assertEquals("1.518 km", text(tour, R.id.experience_distance));
        assertEquals("5", text(tour, R.id.experience_place));
        assertEquals("Catalonia Square", text(row(tour, 0).findViewById(R.id.point_name)));
        assertEquals("Sant Jaume Square", text(row(tour, 4).findViewById(R.id.point_name)));
        assertEquals("Wheelchair accessible route", text(tour, R.id.txt_info1));
        assertEquals("Suitable for families with children", text(tour, R.id.txt_info3));
        assertEquals(View.GONE, tour.findViewById(R.id.ll_info_4).getVisibility());
        // Opening the detail records exactly one visit.
        assertEquals(visits + 1, Collections.frequency(app.server.metrics(), "tourVisit"));

        // A one-element array lets the lambda store the map; getMapAsync delivers it once step
        // runs the looper.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((ExperienceActivity) tour).getSupportFragmentManager().findFragmentById(R.id.experience_map)).getMapAsync(m -> map[0] = m);
        host.step();
        // Tapping a point's name selects it and moves the camera. The check below compares the
        // camera target's latitude with the marker's.
        tap(host, row(tour, 4).findViewById(R.id.point_name));
        Point selected = points(tour).getSelectedPoint();
        assertEquals("Sant Jaume Square", selected.getName());
        LatLng marker = selected.getMarker().getPosition();
        assertEquals(41.38263, marker.latitude, 1e-6);
        assertEquals(marker.latitude, map[0].getCameraPosition().target.latitude, 1e-6);

        Spinner languages = tour.findViewById(R.id.experience_language);
        assertEquals(2, languages.getAdapter().getCount());
        // 1 - position toggles between the two languages whatever the current one is: position 0
        // becomes 1, and 1 becomes 0.
        languages.setSelection(1 - languages.getSelectedItemPosition());
        host.settle(300);
        // Both the subtitle and the point names switch to the other language's texts.
        assertEquals("Barri Gòtic", text(tour, R.id.experience_subtitle));
        assertEquals("Plaça de Catalunya", text(row(tour, 0).findViewById(R.id.point_name)));

        tap(host, tour.findViewById(R.id.experience_back));
        main = host.settleUntil(a -> a instanceof MainActivity);
        tap(host, ((RecyclerView) main.findViewById(R.id.tours_recyclerview)).getChildAt(0).findViewById(R.id.experience_layout));
        host.settleUntil(a -> a instanceof ExperienceActivity && text(a, R.id.experience_subtitle).length() > 0);
        host.settle(300);
        // Going back and reopening the same tour does not add another visit; the count stays at
        // visits + 1.
        assertEquals(visits + 1, Collections.frequency(app.server.metrics(), "tourVisit"));
    }

    @Test
    public void signedOutStartLeadsToSignupAndBack() {
        // Signed out, tapping start sends the user to AuthActivity instead of unlocking.
        Activity tour = openTour(host, 2);
        tap(host, tour.findViewById(R.id.experience_start));
        Activity auth = host.settleUntil(a -> a instanceof AuthActivity);
        tap(host, auth.findViewById(R.id.auth_create_account));
        Activity signup = host.settleUntil(a -> a instanceof SignupActivity);
        ((TextView) signup.findViewById(R.id.signup_name)).setText("newcomer");
        ((TextView) signup.findViewById(R.id.signup_email)).setText("newcomer@mail.example");
        ((TextView) signup.findViewById(R.id.signup_password)).setText("secret");
        tap(host, signup.findViewById(R.id.signup_button));
        // assertSame: after signup, the original ExperienceActivity instance is back on top, not a
        // new one.
        assertSame(tour, host.settleUntil(a -> a instanceof ExperienceActivity));
        assertEquals("newcomer", NApp.getDataManager().getCurrentUser().getUsername());
        // The user is now signed in, but tour 2 is not free, so the button offers to unlock it.
        assertEquals(tour.getString(R.string.unlock_tour), text(tour, R.id.experience_start));
    }

    @Test
    public void payingAnswersUnpaidAndTheTourStaysLocked() {
        signUp(host);
        Activity tour = openTour(host, 2);
        tap(host, tour.findViewById(R.id.experience_start));
        // Tour 2 is paid, so start opens the bill dialog with the price label.
        assertTrue(dialog() instanceof BillDialog);
        assertEquals("Pay - 2,99 € ", text(dialog(), R.id.dialog_pay));
        tap(host, dialog().findViewById(R.id.dialog_pay));
        host.settle(300);
        // The payment comes back unpaid: the cancel toast shows, the button still offers to
        // unlock, and no user tour is created.
        assertEquals(tour.getString(R.string.message_buy_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(tour.getString(R.string.unlock_tour), text(tour, R.id.experience_start));
        assertTrue(userTours().isEmpty());
    }

    @Test
    public void couponsUnknownAndUsedAreRefusedAValidOneUnlocks() {
        signUp(host);
        Activity tour = openTour(host, 2);
        tap(host, tour.findViewById(R.id.experience_start));
        // The unknown code is tried before any coupon exists on the server.
        redeem(host, "NOSUCH");
        assertEquals(tour.getString(R.string.txt_coupon_no_validated), ShadowToast.getTextOfLatestToast());

        // Adds the coupon to the shared server, then reopens the bill dialog.
        app.server.addCoupon("GAUDI");
        tap(host, tour.findViewById(R.id.experience_start));
        assertTrue(dialog() instanceof BillDialog);
        redeem(host, "GAUDI");
        assertEquals(tour.getString(R.string.message_buy_success), ShadowToast.getTextOfLatestToast());
        assertEquals(tour.getString(R.string.start_tour), text(tour, R.id.experience_start));
        // The only user tour is tour 2.
        assertEquals(2, userTours().get(0).getTourId());
        List<JsonObject> unlocks = app.server.metricRequests("unlockTour");
        // The last unlock request is taken because earlier tests may have recorded others.
        JsonObject unlock = unlocks.get(unlocks.size() - 1);
        assertEquals("coupon", unlock.get("unlockmethod").getAsString());
        assertEquals("GAUDI", unlock.get("couponcode").getAsString());

        // A coupon unlocks only once: redeeming it again for tour 3 is refused as used, and the
        // user still has one tour.
        tour = openTour(host, 3);
        tap(host, tour.findViewById(R.id.experience_start));
        redeem(host, "GAUDI");
        assertEquals(tour.getString(R.string.txt_coupon_used), ShadowToast.getTextOfLatestToast());
        assertEquals(1, userTours().size());
    }

    @Test
    public void aFreeTourUnlocksOnStart() {
        Activity tour = gothicQuarterUnlocked();
        assertEquals(tour.getString(R.string.message_buy_success), ShadowToast.getTextOfLatestToast());
        assertEquals(tour.getString(R.string.start_tour), text(tour, R.id.experience_start));
        assertEquals(1, userTours().get(0).getTourId());
        List<JsonObject> unlocks = app.server.metricRequests("unlockTour");
        // The latest unlock for the free tour records the method "free".
        assertEquals("free", unlocks.get(unlocks.size() - 1).get("unlockmethod").getAsString());
    }

    @Test
    public void listeningToThePointsOfATour() {
        Activity tour = gothicQuarterUnlocked();
        // The first intro tap asks for the display mode; rb1 picks audio and opens the player on
        // the intro.
        tap(host, tour.findViewById(R.id.experience_intro));
        choose(R.id.rb1);
        assertEquals("Intro", text(dialog(), R.id.player_title));
        tap(host, dialog().findViewById(R.id.player_close));

        // Closed before its player is ready (made on the io scheduler), the intro does not play.
        TestScheduler io = new TestScheduler();
        // Routing Schedulers.io to the TestScheduler holds the player preparation until
        // triggerActions. The handler is reset right after the tap so later work uses the real io
        // scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        tap(host, tour.findViewById(R.id.experience_intro));
        RxJavaPlugins.setIoSchedulerHandler(null);
        Dialog closed = dialog();
        tap(host, closed.findViewById(R.id.player_close));
        // The held preparation runs only after the dialog was closed. Five seconds of playback
        // later, the seek bar must still be at 0.
        io.triggerActions();
        play(5000);
        assertEquals(0, ((SeekBar) closed.findViewById(R.id.player_seekbar)).getProgress());

        // start plays the intro first, and skipping it moves on to the first point.
        tap(host, tour.findViewById(R.id.experience_start));
        host.settle(300);
        assertEquals("Intro", text(dialog(), R.id.player_title));
        tap(host, dialog().findViewById(R.id.player_text_skip));
        host.settle(300);
        Dialog player = dialog();
        assertEquals("Catalonia Square", text(player, R.id.player_title));
        assertEquals("01:00", text(player, R.id.player_duration_total));
        play(5000);
        assertEquals("00:05", text(player, R.id.player_duration_current));
        // forward jumps 10 s, from 00:05 to 00:15, and rewind goes 10 s back. play(100) lets the
        // shown position update.
        tap(host, player.findViewById(R.id.player_forward));
        play(100);
        assertEquals("00:15", text(player, R.id.player_duration_current));
        tap(host, player.findViewById(R.id.player_rewind));
        play(100);
        assertEquals("00:05", text(player, R.id.player_duration_current));
        // The play button toggles pause: 5 more seconds leave the position at 00:05. The second
        // tap below resumes playback.
        tap(host, player.findViewById(R.id.player_play));
        play(5000);
        assertEquals("00:05", text(player, R.id.player_duration_current));
        tap(host, player.findViewById(R.id.player_play));
        SeekBar seek = player.findViewById(R.id.player_seekbar);
        // Calls the listener directly with fromUser true, as a drag to 40000 ms would, so the
        // display shows 00:40.
        Shadows.shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 40000, true);
        play(100);
        assertEquals("00:40", text(player, R.id.player_duration_current));
        SeekBar volume = player.findViewById(R.id.player_volume);
        // The volume bar sets STREAM_MUSIC to its progress value, here 3.
        Shadows.shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 3, true);
        assertEquals(3, ((AudioManager) tour.getSystemService(AudioManager.class)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // From 00:40, 21 more seconds pass the 60 s end (40 + 21 = 61). The player closes, point 0
        // is struck through and the next point is selected.
        play(21000);
        host.settle(300);
        assertFalse(player.isShowing());
        assertTrue(struckThrough(tour, 0));
        assertEquals("Liceu Opera House", points(tour).getSelectedPoint().getName());
        // After a point ends, a photo dialog and then a modal come up before the next point's
        // audio starts.
        assertTrue(dialog() instanceof ModalPhotoDialog);
        tap(host, dialog().findViewById(R.id.dialog_ok));
        assertTrue(dialog() instanceof ModalDialog);
        tap(host, dialog().findViewById(R.id.dialog_ok));
        host.settle(300);
        assertEquals("Liceu Opera House", text(dialog(), R.id.player_title));
    }

    @Test
    public void afterTheLastPointComesTheEndAudio() {
        Activity tour = gothicQuarterUnlocked();
        // Listens to the last point, index 4, through its menu; confirm accepts the prompt that
        // follows.
        pointMenu(host, row(tour, 4), R.id.action_listen);
        confirm(host);
        choose(R.id.rb1);
        assertEquals("Sant Jaume Square", text(dialog(), R.id.player_title));
        tap(host, dialog().findViewById(R.id.player_text_skip));
        host.settle(300);
        // Skipping the last point marks it done and moves to the end audio instead of another
        // point.
        assertTrue(struckThrough(tour, 4));
        assertEquals(tour.getString(R.string.end), text(dialog(), R.id.player_title));
    }

    @Test
    public void signLanguageOpensThePointsVideo() {
        Activity tour = gothicQuarterUnlocked();
        pointMenu(host, row(tour, 1), R.id.action_listen);
        confirm(host);
        // rb2 picks sign language, so the point opens in VideoActivity instead of the audio
        // player.
        choose(R.id.rb2);
        Activity video = host.settleUntil(a -> a instanceof VideoActivity);
        assertEquals("Liceu Opera House", text(video, R.id.navigate_title));
        tap(host, video.findViewById(R.id.navigate_close));
        host.settleUntil(a -> a instanceof ExperienceActivity);
        host.settle(300);
        // Closing the video counts point 1 as done and selects the next point.
        assertTrue(struckThrough(tour, 1));
        assertEquals("Royal Square", points(tour).getSelectedPoint().getName());
    }

    @Test
    public void thePointsMenuShowsPhotosAndLeadsOn() {
        Activity tour = gothicQuarterUnlocked();
        // action_see shows the point's photos; the carousel's first child is the RecyclerView
        // holding them.
        pointMenu(host, row(tour, 0), R.id.action_see);
        confirm(host);
        assertTrue(dialog() instanceof ModalPhotoDialog);
        RecyclerView photos = (RecyclerView) ((ViewGroup) dialog().findViewById(R.id.carousel)).getChildAt(0);
        assertEquals(2, photos.getAdapter().getItemCount());
        tap(host, dialog().findViewById(R.id.dialog_ok));
        assertFalse(dialog().isShowing());

        // The negative button of the prompt is pressed. After that, an alert modal, the mode
        // question and another alert modal come before the player opens on Royal Square.
        pointMenu(host, row(tour, 2), R.id.action_letsgo);
        ((android.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.step();
        assertTrue(dialog() instanceof ModalAlertDialog);
        tap(host, dialog().findViewById(R.id.dialog_ok));
        choose(R.id.rb1);
        assertTrue(dialog() instanceof ModalAlertDialog);
        tap(host, dialog().findViewById(R.id.dialog_ok));
        host.settle(300);
        assertEquals("Royal Square", text(dialog(), R.id.player_title));
    }

    /** The user taps the tour's rating bar at the given star (of 5). */
    private void rate(Activity tour, int stars) {
        RatingBar bar = tour.findViewById(R.id.rb_tour);
        // x is the centre of the chosen star inside the padding. For a 500-pixel bar with no
        // padding, 2 stars give 500 * 1.5 / 5 = 150.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same spot make a tap, which the RatingBar turns into
        // a rating.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        host.step();
    }

    @Test
    public void aLowRatingWithoutTextAsksForFeedback() {
        Activity tour = gothicQuarterUnlocked();
        rate(tour, 2);
        assertTrue(dialog() instanceof RatingDialog);
        // The rating dialog opens already set to the tapped value.
        assertEquals(2, ((RatingBar) dialog().findViewById(R.id.rb_rating)).getRating(), 0);
        // Submitting a low rating with no text leads to FeedbackDialog, whose text is then filled
        // in and sent.
        tap(host, dialog().findViewById(R.id.b_rating));
        assertTrue(dialog() instanceof FeedbackDialog);
        ((TextView) dialog().findViewById(R.id.et_rating_text)).setText("More stops, please");
        tap(host, dialog().findViewById(R.id.b_rating));
        host.settle(300);
        // showing returns null once no FeedbackDialog is on screen.
        assertNull(showing(FeedbackDialog.class));
        // The server keeps the rate of 2 on the user's tour.
        assertEquals(2, userTours().get(0).getTourRate(), 0);
    }

    @Test
    public void aHighRatingOffersTheStoreReview() {
        Activity tour = gothicQuarterUnlocked();
        rate(tour, 5);
        assertTrue(dialog() instanceof RatingDialog);
        ((TextView) dialog().findViewById(R.id.et_rating_text)).setText("Lovely walk");
        // A 5-star rating with text shows the feedback message in a ModalRatingVariableDialog, and
        // both the rate and the text reach the user's tour.
        tap(host, dialog().findViewById(R.id.b_rating));
        assertEquals(tour.getString(R.string.txt_rating_feedback), text(showing(ModalRatingVariableDialog.class), R.id.dialog_info));
        host.settle(300);
        assertEquals(5, userTours().get(0).getTourRate(), 0);
        assertEquals("Lovely walk", userTours().get(0).getTourRateText());
    }
}

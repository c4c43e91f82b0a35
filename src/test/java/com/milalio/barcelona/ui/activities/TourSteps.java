package com.milalio.barcelona.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.SignupRequest;
import com.milalio.barcelona.domain.entities.milalio.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import api.ApiCallback;
import start.Host;

/** Steps the tour tests share: a signed-up user, a tour screen opened as the catalogue opens it, the device's position and audio. */
class TourSteps {
    private static int users;

    /** A new user signs up (as SignupActivity does) and stays signed in. */
    static User signUp(Host host) {
        String name = "walker" + (++users);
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
        host.settleUntil(a -> a instanceof ExperienceActivity && text(a.findViewById(R.id.experience_subtitle)).length() > 0);
        return host.settle(300);
    }

    /** A fix of the device's position, 2 s after the one before (the updates' fastest interval), handed on. */
    static void feed(double lat, double lng) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ShadowLooper.idleMainLooper();
    }

    /** The host's media facts for an audio the app streams. */
    static void audio(String url, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** A tap on a view, then the main looper's turn (ButterKnife takes one tap per turn). */
    static void tap(Host host, View view) {
        view.performClick();
        host.step();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.findViewById(id));
    }
}

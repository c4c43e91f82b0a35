/*
 * Helpers that stand in for a user and for the app's own server calls. home and tab use Host to
 * launch and to loop until the wanted screen settles, while click, shown, text, type and started
 * work on Robolectric's shadows directly. The server helpers all go through answer, which passes
 * the call an ApiCallback and runs the main looper until that callback records something. On
 * success it records a one-element array and on failure the APIError; await and awaitError tell
 * the two apart by type.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.SignupRequest;
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.ui.activities.MainActivity;
import com.milalio.barcelona.ui.activities.slide.WelcomeActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * What a test does as the user besides tapping: reach the home screen, look at dialogs and at the
 * screens the app asks to open; and what it needs on the server first, asked the way the app asks
 * it (through its repository): a new account, signed in, and its lists.
 */
public final class AsUser {
    private AsUser() {
    }

    /** Starts the app and goes through the intro, if it shows, to the home screen. */
    public static Activity home(Host host) {
        // The launch intent of the app's own package resolves to the manifest's launcher activity,
        // the one a home-screen icon opens.
        return home(host, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /**
     * Waits up to Host's 20 s for either the intro or the home screen, because either can come
     * first. It pages forward and taps only when the intro is on top, then waits again for
     * MainActivity and for 300 ms of quiet so the first data can land.
     */
    public static Activity home(Host host, Intent intent) {
        host.launch(intent);
        Activity top = host.settleUntil(a -> a instanceof WelcomeActivity || a instanceof MainActivity);
        if (top instanceof WelcomeActivity) {
            ((ViewPager) top.findViewById(R.id.view_pager)).setCurrentItem(3, false);
            // One round of the looper applies the page change before the tap.
            host.step();
            top.findViewById(R.id.btn_go).performClick();
        }
        Activity main = host.settleUntil(a -> a instanceof MainActivity);
        host.settle(300);
        return main;
    }

    /** The home screen with one of its tabs (0 tours, 1 my tours, 2 profile) chosen. */
    public static Activity tab(Host host, int position) {
        Activity main = home(host);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(position).select();
        host.settle(500);
        return main;
    }

    /** A tap, and the main looper run after it as the next frames would. */
    public static void click(View view) {
        view.performClick();
        // Runs only the tasks already due, so anything posted with a delay stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest dialog of that class the app has shown. */
    public static <D extends Dialog> D shown(Class<D> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // ShadowDialog keeps every dialog shown in the test, including dismissed ones, so scanning
        // from the end picks the latest; it may no longer be on screen.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) return type.cast(dialogs.get(i));
        }
        throw new AssertionError("No " + type.getSimpleName() + " shown");
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types into a field, replacing its text. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The next screen the app asks the device to open, within 10 s of running the main looper
     * (taken, so the Host does not open it).
     */
    public static Intent started(Activity activity) {
        // A wall-clock limit rather than a looper count, because the start can wait on background
        // threads; Thread.yield lets them run between idles.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // If nothing was started within the 10 s this gives null and the call ends in
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric records each start on both the activity's and the application's shadow.
        // Host.step takes it from both, so this does too, and the application's list then can't
        // hand it back later.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent;
    }

    /** Signs up (the repository then signs in and stores the user) a new user with password "secret1". */
    public static User signUp(String name) {
        // The name is reused in the e-mail, so two calls with one name send the same e-mail. A
        // refused sign-up fails through await, with the APIError in the message.
        return await(callback -> NApp.getDataManager().signUp(
                new SignupRequest(name, name + "@mail.example", "secret1", name, "15", "maker", "model", "", ""), callback));
    }

    public static void createList(String name) {
        // The Boolean answer is dropped; await turns a failure into an AssertionError.
        AsUser.<Boolean>await(callback -> NApp.getDataManager().createList(name, callback));
    }

    /** The first value of an observable the app's repository hands out, running the main looper meanwhile. */
    public static <T> T first(Observable<T> values) {
        // Observing on the main thread puts each value on the looper that answer idles. An error
        // becomes an APIError of kind UNKNOWN carrying the throwable's text, so await reports it
        // like a server error.
        return AsUser.<T>await(callback -> values.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onError(new APIError(APIError.UNKNOWN, e.toString()))));
    }

    /** Runs the main looper until the call answers; fails on an error answer. */
    public static <T> T await(Consumer<ApiCallback<T>> call) {
        Object answer = answer(call);
        // The array tells a success apart from no answer yet: onSuccess(null) stores {null}, which
        // is not null, so the wait ends and await returns null.
        if (!(answer instanceof Object[])) throw new AssertionError("Error answer: " + answer);
        @SuppressWarnings("unchecked") T result = (T) ((Object[]) answer)[0];
        return result;
    }

    /** The same for a call that must answer with an error. */
    public static <T> APIError awaitError(Consumer<ApiCallback<T>> call) {
        Object answer = answer(call);
        if (!(answer instanceof APIError)) throw new AssertionError("No error answer");
        return (APIError) answer;
    }

    private static <T> Object answer(Consumer<ApiCallback<T>> call) {
        // An AtomicReference, because the callback may run on another thread than the test's.
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(new Object[]{result});
            }

            @Override
            public void onError(APIError error) {
                answer.set(error);
            }
        });
        // Host.idleUntil fails with an AssertionError after 30 s; a second answer that comes
        // before the loop checks again replaces the first.
        Host.idleUntil(() -> answer.get() != null);
        return answer.get();
    }
}

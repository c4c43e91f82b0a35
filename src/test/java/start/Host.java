/*
 * Plays the Android system around the app in a Robolectric test. A stack of Screens mirrors the
 * back stack; launch and open push onto it through start. Each step idles the main looper once,
 * then handles at most one event. A started activity gets a permission grant, is passed over as
 * another app's, or pushes a new screen while its caller is stopped or ended. A finishing top is
 * popped, its result delivered and the screen beneath resumed. settle and settleUntil call step in
 * a loop with 20 ms sleeps; idleUntil only idles the looper.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the device does for the app under Robolectric, and nothing of the app's logic: it starts
 * the manifest's launcher activity, runs the main looper, starts each activity the app starts
 * (ending those that finish and handing results back), answers permission requests with a grant
 * and feeds the location provider one position.
 */
public class Host {
    /**
     * Used as a stack: peek and push work at the head, so the head is always the top screen.
     */
    private final Deque<Screen> screens = new ArrayDeque<>();
    /**
     * How many fixes moveTo has fed; each one is dated that many 10 s steps ahead.
     */
    private int fixes;
    /** Whether launch feeds the position; without it the device has no fix. */
    public boolean located = true;
    /** Told of each activity just before another one covers or replaces it. */
    public Consumer<Activity> leaving = activity -> { };

    public Host() {
        // As on a device, an exception that nothing catches on the main thread ends the app.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("The app crashed", e);
        });
    }

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        /**
         * The Screen that gets the result, or null when nothing waits for one.
         */
        final Screen resultTo;
        /** The intent of the request this screen's result answers. */
        final Intent intent;
        /**
         * True once pause and stop have run, so end and the resume paths don't run them twice.
         */
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Screen resultTo, Intent intent) {
            this.controller = controller;
            this.resultTo = resultTo;
            this.intent = intent;
        }
    }

    /** Feeds a position (Plaça de Catalunya) and starts the launcher activity of the manifest. */
    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The same with another intent, e.g. a link's ACTION_VIEW, started in the activity it resolves to. */
    public Activity launch(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving makes the intent explicit. If no activity of the app matches, the component is
        // null and start fails with NullPointerException.
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.3870);
        here.setLongitude(2.1701);
        here.setTime(System.currentTimeMillis());
        if (located) shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Nothing waits for a launched screen's result, so resultTo is null and the request is the
        // intent itself.
        start(intent, null, intent);
        return top();
    }

    /** Starts an activity of the app as its caller would (an intent with the caller's extras). */
    public Activity open(Intent intent) {
        // Unlike launch, this does not resolve the intent, so the intent must already name its
        // component.
        start(intent, null, intent);
        return top();
    }

    /** The user goes to the home screen: the top screen is paused and stopped. */
    public void home() {
        // Needs a screen on the stack; stopped is set so a later end does not pause and stop it
        // again.
        screens.peek().controller.pause().stop();
        screens.peek().stopped = true;
    }

    /** The user comes back to the top screen, through an intent (a notification's) when not null. */
    public void back(Intent intent) {
        // Restart, then the new intent, then resume: Android delivers onNewIntent to a stopped
        // activity in that order, before it resumes.
        screens.peek().controller.restart();
        if (intent != null) screens.peek().controller.newIntent(intent);
        screens.peek().controller.resume();
        screens.peek().stopped = false;
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    /** Runs the main looper and the screen changes until the top activity matches, within 20 s. */
    public Activity settleUntil(Predicate<Activity> condition) {
        // Checks after every step. After 20 s of wall clock it fails and names the current top.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            step();
            if (top() != null && condition.test(top())) return top();
            if (System.currentTimeMillis() > end) throw new AssertionError("Still on " + top());
            pause();
        }
    }

    /** Runs until nothing has happened on the main looper for quietMillis (the network included). */
    public Activity settle(long quietMillis) {
        // Waits for wall-clock quiet, not an empty queue, because network answers reach the main
        // looper from other threads. With steps busy at 0, 20 and 40 ms, settle(300) returns about
        // 340 ms in.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            if (step()) quietSince = System.currentTimeMillis();
            pause();
        }
        return top();
    }

    /** One round: the looper's due tasks, then a permission answer or a screen change. */
    public boolean step() {
        // Read before idling, so the result says whether this round had work.
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idle();
        Activity top = top();
        if (top == null) return busy;
        ShadowActivity shadow = shadowOf(top);
        // Only the oldest pending start is handled per round; returning true makes the settle
        // loops call again for the next.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                // The permission controller's dialog: the user grants.
                String[] names = started.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                // Granting on the application's shadow makes later permission checks pass. The
                // result array reports every name as granted, under the request code the app used.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                int[] results = new int[names.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                top.onRequestPermissionsResult(started.requestCode, names, results);
                return true;
            }
            if (started.intent.getComponent() == null) {
                started.intent.setComponent(started.intent.resolveActivity(top.getPackageManager()));
            }
            if (started.intent.getComponent() == null) {
                // Another app's screen (a browser, a chooser): the device shows it, the app stays.
                System.out.println("host: outside the app: " + started.intent);
                return true;
            }
            leaving.accept(top);
            boolean forward = (started.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
            // With FORWARD_RESULT the new screen takes the top's resultTo. Otherwise a request
            // code of 0 or more answers to the current top, and -1 from startActivity to nobody.
            // E.g. A starts B with code 5, then B starts C with FORWARD_RESULT and finishes: C
            // answers to A, using B's request intent.
            Screen resultTo = forward ? screens.peek().resultTo : started.requestCode >= 0 ? screens.peek() : null;
            // A forwarded result answers the request that started the forwarding screen.
            Intent request = forward ? screens.peek().intent : started.intent;
            // A caller that finished in the same turn, such as startActivity followed by finish,
            // is ended now rather than kept stopped beneath.
            if (top.isFinishing()) end();
            else {
                screens.peek().controller.pause().stop();
                screens.peek().stopped = true;
            }
            // Empties the stack, caller included, so the new screen becomes the only one.
            if ((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!screens.isEmpty()) end();
            }
            start(started.intent, resultTo, request);
            return true;
        }
        if (top.isFinishing()) {
            Screen done = screens.peek();
            end();
            if (done.resultTo != null) {
                // The result is read from the finished activity's shadow after end destroyed it.
                // receiveResult looks up the request code from the request intent, which is why
                // each Screen keeps that intent.
                shadowOf(done.resultTo.controller.get()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!screens.isEmpty()) {
                screens.peek().controller.restart().resume();
                screens.peek().stopped = false;
            }
            return true;
        }
        return busy;
    }

    /** A new position fix, 10 s after the one before (the interval the app asks for). */
    public void moveTo(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The counter goes up before use, so the first move is dated now + 10 s and the second now
        // + 20 s. Elapsed realtime moves by the same 10 s (10_000_000_000 ns) per fix, so either
        // clock shows them 10 s apart.
        here.setTime(System.currentTimeMillis() + 10000L * ++fixes);
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + 10_000_000_000L * fixes);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private void start(Intent intent, Screen resultTo, Intent request) {
        try {
            // The component must name an activity class on the test class path; otherwise the
            // ClassNotFoundException becomes an IllegalStateException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // Pushed before setup, so the screen is already on top while the activity's
            // create-to-resume callbacks run.
            screens.push(new Screen(controller, resultTo, request));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void end() {
        Screen screen = screens.pop();
        Activity activity = screen.controller.get();
        // Finishing first makes isFinishing true in the callbacks that follow.
        if (!activity.isFinishing()) activity.finish();
        // A screen that the user left, or that another covered, was already stopped.
        if (!screen.stopped) screen.controller.pause().stop();
        screen.controller.destroy();
    }

    private static void pause() {
        try {
            // The sleep lets background threads such as network calls progress; an interrupt is
            // kept on the thread's flag.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper (where the app's calls answer) until done holds, within 30 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        // done is checked first, so an answer already in returns without idling.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
    }
}

/*
 * Integration tests of MilalioRepository as NApp wires it, talking to a ReplacementServer that the
 * AppServer class rule starts once for the class. Two helpers bridge the repository's two styles.
 * call hands a Result callback to a callback-based method and idles until it fires, while get
 * subscribes to an Observable on the io scheduler and idles until its first item or error. Tests
 * sign users up and run the account, catalogue, list and place, user tour, coupon and metric
 * flows, checking values and the error codes and messages the server's replies map to. The last
 * test builds a repository against a closed port.
 */
package repository;

import start.AppServer;
import start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import api.ApiCallback;
import api.client.ApiClient;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.SignupRequest;
import com.milalio.barcelona.domain.entities.milalio.Coupon;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Filter;
import com.milalio.barcelona.domain.entities.milalio.InfoBullet;
import com.milalio.barcelona.domain.entities.milalio.Place;
import com.milalio.barcelona.domain.entities.milalio.Point;
import com.milalio.barcelona.domain.entities.milalio.Tour;
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.domain.entities.milalio.UserList;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The repository as NApp builds it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NApp.class)
public class MilalioRepositoryTest {
    /**
     * Static, so one server and its data serve every test here, which is why each test signs up a
     * different user; the URL properties it sets are in place before each test's NApp is created.
     */
    @ClassRule
    public static final AppServer app = new AppServer();

    private static MilalioRepository repo() {
        return NApp.getDataManager();
    }

    private static String text(int id) {
        return NApp.getInstance().getString(id);
    }

    /** Runs a callback job, idling the main looper until the callback has fired. */
    private static <T> Result<T> call(Consumer<ApiCallback<T>> job) {
        Result<T> result = new Result<>();
        job.accept(result);
        Host.idleUntil(() -> result.done);
        return result;
    }

    /** Runs a call the caller schedules, off the main thread, and waits for its first value. */
    private static <T> T get(Observable<T> call) {
        List<Object> out = new ArrayList<>();
        // Items and errors go into one list, and the first entry decides between returning and
        // throwing; subscribeOn keeps the work off the main looper that idleUntil is pumping.
        call.subscribeOn(Schedulers.io()).subscribe(out::add, out::add);
        Host.idleUntil(() -> !out.isEmpty());
        if (out.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) out.get(0));
        }
        // Unchecked cast; a wrong element type would only surface where the caller uses the value.
        return (T) out.get(0);
    }

    private static User signUp(String name) {
        // The email is built from the name; if sign-up failed, the assertion message carries the
        // server's error text.
        Result<User> user = call(cb -> repo().signUp(new SignupRequest(name, name + "@mail.test", "secret"), cb));
        assertNotNull(user.error == null ? "" : user.error.getMessage(), user.value);
        return user.value;
    }

    @Test
    public void accountSignUpLoginResetAndDelete() {
        User user = signUp("anna");
        assertEquals("anna", repo().getCurrentUser().getUsername());
        assertEquals(user.getId(), repo().getCurrentUser().getId());

        // Signing up again with a taken username yields code 202 with the user-exists string.
        APIError taken = call((ApiCallback<User> cb) -> repo().signUp(new SignupRequest("anna", "other@mail.test", "x"), cb)).error;
        assertEquals(202, taken.getCode());
        assertEquals(text(R.string.ERROR_USER_EXIST), taken.getMessage());

        repo().clearCurrentUser();
        assertEquals(user.getId(), call((ApiCallback<User> cb) -> repo().logIn("anna", "secret", cb)).value.getId());
        assertEquals(user.getId(), repo().getCurrentUser().getId());
        APIError wrong = call((ApiCallback<User> cb) -> repo().logIn("anna", "wrong", cb)).error;
        // A wrong password maps to code 0 and the login error text, unlike reset's -1 below.
        assertEquals(0, wrong.getCode());
        assertEquals(text(R.string.LOGIN_ERROR), wrong.getMessage());

        assertTrue(call((ApiCallback<Boolean> cb) -> repo().resetPassword("anna@mail.test", cb)).value);
        // An unknown address fails with code -1 rather than succeeding with false.
        assertEquals(-1, call((ApiCallback<Boolean> cb) -> repo().resetPassword("nobody", cb)).error.getCode());

        assertTrue(call((ApiCallback<Boolean> cb) -> repo().logOut(cb)).value);
        // After logOut the same credentials are expected to fail to log in.
        assertNotNull(call((ApiCallback<User> cb) -> repo().logIn("anna", "secret", cb)).error);
    }

    @Test
    public void catalogueAndOneTourWithItsPoints() {
        List<Filter> filters = call((ApiCallback<List<Filter>> cb) -> repo().getFilters(cb)).value;
        // The server's catalogue must give ten filters with non-empty text, and both price tiers 0
        // and 1 must appear among the experiences.
        assertEquals(10, filters.size());
        assertFalse(filters.get(0).getText().isEmpty());
        List<InfoBullet> bullets = call((ApiCallback<List<InfoBullet>> cb) -> repo().getInfoBullets(cb)).value;
        assertEquals(1, bullets.get(0).getParameterNumber());
        List<Experience> tours = call((ApiCallback<List<Experience>> cb) -> repo().getExperiences(cb)).value;
        assertTrue(tours.stream().anyMatch(e -> e.getPricetier() == 0));
        assertTrue(tours.stream().anyMatch(e -> e.getPricetier() == 1));

        // Loading by id returns two experiences; the first one's points must be in non-decreasing
        // order, each from the second on with a positive duration to its next point.
        List<Experience> one = get(repo().loadExperiences(tours.get(0).getId()));
        assertEquals(2, one.size());
        List<Point> points = one.get(0).getPoints();
        assertTrue(points.size() > 2);
        for (int i = 1; i < points.size(); i++) {
            assertTrue(points.get(i - 1).getOrder() <= points.get(i).getOrder());
            assertTrue(points.get(i).getRoute().getToNextPoint().getDuration().getValue() > 0);
        }
        // A point's route position is expected to equal its own latitude, within 1e-6.
        assertEquals(points.get(0).getLatitude(), points.get(0).getRoute().getPosition().getLat(), 1e-6);
    }

    @Test
    public void listsAndPlacesWithTheOfflineCopy() {
        signUp("bruno");
        assertTrue(call((ApiCallback<Boolean> cb) -> repo().createList("Favourites", cb)).value);
        assertTrue(call((ApiCallback<Boolean> cb) -> repo().createList("Food", cb)).value);
        // The first list returned is the one renamed and given a place below; the place id comes
        // back from createPlace.
        UserList list = get(repo().getUserLists()).get(0);
        int placeId = call((ApiCallback<Integer> cb) -> repo().createPlace(list.getId(), new Place("Sagrada Família", 41.4036, 2.1744), cb)).value;
        assertTrue(call((ApiCallback<Boolean> cb) -> repo().updateList(list.getId(), "Must see", cb)).value);
        assertTrue(call((ApiCallback<Boolean> cb) -> repo().updatePlace(list.getId(), placeId, "Basílica", cb)).value);

        List<UserList> lists = get(repo().getUserLists());
        assertEquals("Must see", lists.get(0).getName());
        assertEquals("Basílica", lists.get(0).getPlaces().get(0).getName());
        assertEquals(placeId, lists.get(0).getPlaces().get(0).getId());
        // The local copy is written asynchronously, so the test polls until it shows two lists
        // with the renamed place in the first.
        Host.idleUntil(() -> offline(l -> l.size() == 2 && l.get(0).getPlaces().size() == 1
                && "Basílica".equals(l.get(0).getPlaces().get(0).getName())));

        assertTrue(call((ApiCallback<Boolean> cb) -> repo().deletePlace(list.getId(), placeId, cb)).value);
        assertTrue(get(repo().getUserLists()).get(0).getPlaces().isEmpty());
        assertTrue(call((ApiCallback<Boolean> cb) -> repo().deleteList(list.getId(), cb)).value);
        assertEquals(1, get(repo().getUserLists()).size());
        // After the first list is deleted, the local copy must end up with only the "Food" list.
        Host.idleUntil(() -> offline(l -> l.size() == 1 && "Food".equals(l.get(0).getName())));
    }

    /**
     * Reads the local lists and sorts them by listOrder, so the predicates can rely on position
     * whatever order the local store returns.
     */
    private static boolean offline(Predicate<List<UserList>> test) {
        List<UserList> lists = get(repo().getLocalUserLists());
        lists.sort((a, b) -> Integer.compare(a.getListOrder(), b.getListOrder()));
        return test.test(lists);
    }

    @Test
    public void userTourCreateUpdateAndPoint() {
        User user = signUp("carla");
        // Experience 2 supplies the two points passed to createUserTour.
        Experience experience = get(repo().loadExperiences(2)).get(0);
        Point first = experience.getPoints().get(0), second = experience.getPoints().get(1);

        Tour tour = get(repo().createUserTour(experience, first, second));
        assertEquals(experience.getId(), tour.getTourId());
        assertEquals(experience.getId(), get(repo().getUserTours(user.getId())).get(0).getTourId());
        get(repo().updateUserTour(experience, second));
        assertEquals(second.getId(), get(repo().getUserTours(user.getId())).get(0).getCurrentPointId());

        second.setListened(true);
        // updateTourPoint emits the same tour; reloading the experience then shows it as visited,
        // with second as its first visited point.
        assertEquals(tour, get(repo().updateTourPoint(tour, second, 1)));
        Experience again = get(repo().loadExperiences(2)).get(0);
        assertTrue(again.isSome_visited());
        assertEquals(second.getId(), again.getPointsVisited().get(0).getPlaceId());
    }

    @Test
    public void couponsAndMetrics() {
        // An unknown code fails with the not-validated text; once the server holds the code, the
        // first redemption succeeds and a repeat fails with the used text.
        APIError unknown = call((ApiCallback<Coupon> cb) -> repo().redeemCoupon("NOPE", "dora@mail.test", cb)).error;
        assertEquals(text(R.string.txt_coupon_no_validated), unknown.getMessage());
        app.server.addCoupon("BCN-2024");
        assertNotNull(call((ApiCallback<Coupon> cb) -> repo().redeemCoupon("BCN-2024", "dora@mail.test", cb)).value);
        APIError used = call((ApiCallback<Coupon> cb) -> repo().redeemCoupon("BCN-2024", "dora@mail.test", cb)).error;
        assertEquals(text(R.string.txt_coupon_used), used.getMessage());

        assertTrue(call((ApiCallback<Boolean> cb) -> repo().sendMetric("15", "Google", "Pixel", "10.0.0.2", "41.38, 2.17", cb)).value);
        // The location string must reach the server unchanged as latlng in the first recorded
        // locationAcceptance request.
        assertEquals("41.38, 2.17", app.server.metricRequests("locationAcceptance").get(0).get("latlng").getAsString());
    }

    @Test
    public void noServerGivesNetworkError() throws Exception {
        int port;
        // Binding to port 0 and closing the socket leaves a port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The property names the dead port only while ApiClient is built, then goes back to the
        // shared server so later tests are unaffected.
        System.setProperty("milalio.api.url", "http://127.0.0.1:" + port + "/");
        MilalioRepository offline = new MilalioRepository(new ApiClient().getService(),
                PreferenceManager.getDefaultSharedPreferences(NApp.getInstance()), NApp.getInstance());
        System.setProperty("milalio.api.url", app.server.url());

        APIError error = call((ApiCallback<List<Experience>> cb) -> offline.getExperiences(cb)).error;
        // A refused connection maps to NETWORK_ERROR with the no-internet text.
        assertEquals(APIError.NETWORK_ERROR, error.getCode());
        assertEquals(text(R.string.NO_INTERNET), error.getMessage());
    }

    /**
     * Callback that stores either the value or the error and sets done, which the call helper
     * polls.
     */
    private static class Result<T> implements ApiCallback<T> {
        T value;
        APIError error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onError(APIError e) {
            error = e;
            done = true;
        }
    }
}

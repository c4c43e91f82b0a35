/*
 * Combines two requests: the experience's language variants and, when a user is signed in, that
 * user's tours. zip waits for one emission from each, picks the tour whose id equals the
 * experience id, and packs both into an Object array. The observer unpacks that array for the
 * callback on the main thread. A failure in either request goes to onLoadError instead.
 */
package interactors;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Tour;
import com.milalio.barcelona.domain.entities.milalio.User;

import api.client.ApiCallbackObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every language variant of one experience with its points and, for a signed-in user, the
 * user's tour of it (null while the tour is locked), and delivers them on the main thread.
 */
public class ExperienceLoader {

    public interface LoadCallback {
        void onTourLoaded(List<Experience> experiences, Tour tour);

        void onLoadError(APIError error);
    }

    public void load(final int experienceId, final LoadCallback callback) {
        // When signed out, the tours stream is a ready empty list, so zip still emits and the tour
        // comes back null.
        User user = NApp.getDataManager().getCurrentUser();
        Observable<List<Tour>> tours = user != null
                ? NApp.getDataManager().getUserTours(user.getId())
                : Observable.just(new ArrayList<Tour>());

        // zip pairs emissions by position and stops once either source completes, so the callback
        // fires as many times as the shorter stream emits.
        Observable.zip(NApp.getDataManager().loadExperiences(experienceId), tours,
                new BiFunction<List<Experience>, List<Tour>, Object[]>() {
                    @Override
                    public Object[] apply(List<Experience> experiences, List<Tour> userTours) {
                        Tour found = null;
                        for (Tour tour : userTours) {
                            // There is no break, so when several tours match, the last one wins;
                            // no match leaves null.
                            if (tour.getTourId() == experienceId) {
                                found = tour;
                            }
                        }
                        // The Object array carries the two differently typed results: index 0
                        // holds the experiences, and index 1 holds the tour or null.
                        return new Object[]{experiences, found};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    protected void onSuccess(Object[] result) {
                        // The casts hold because apply above builds the array in this order.
                        callback.onTourLoaded((List<Experience>) result[0], (Tour) result[1]);
                    }

                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onLoadError(apiError);
                    }
                });
    }
}

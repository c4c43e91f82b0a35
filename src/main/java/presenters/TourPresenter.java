/*
 * Chooses one of two request chains according to hasTour, runs it on the io scheduler, and reports
 * the final Tour or the error on the main thread. For a tour that already exists, the two server
 * calls are chained, so the point update always sees the Tour that the first call returned.
 */
package presenters;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Point;
import com.milalio.barcelona.domain.entities.milalio.Tour;

import api.client.ApiCallbackObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Saves the user's progress in a tour on the server. Without a tour yet, it creates the user's
 * tour (this is what unlocks it); otherwise it moves the tour on to the next point and records the
 * current one, visited when near is 1.
 */
public class TourPresenter {

    public interface TourCallback {
        void onTourUpdated(Tour tour);

        void onError(APIError error);
    }

    public void updateTour(Experience experience, boolean hasTour, final Point current, Point next, final int near,
                           final TourCallback callback) {
        Observable<Tour> call;
        // The create call gets both current and next. near is only used in the update branch.
        if (!hasTour) {
            call = NApp.getDataManager().createUserTour(experience, current, next);
        } else {
            // flatMap starts updateTourPoint only after updateUserTour emits, and passes it that
            // Tour. If the first call fails, the second never runs and the error goes to
            // onFailure.
            call = NApp.getDataManager().updateUserTour(experience, next)
                    .flatMap(new Function<Tour, ObservableSource<Tour>>() {
                        @Override
                        public ObservableSource<Tour> apply(Tour tour) {
                            // current and near are declared final so this anonymous Function can
                            // capture them.
                            return NApp.getDataManager().updateTourPoint(tour, current, near);
                        }
                    });
        }

        // These thread settings apply to whichever chain was chosen above. No request starts
        // before subscribe.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Tour>() {
                    @Override
                    protected void onSuccess(Tour tour) {
                        callback.onTourUpdated(tour);
                    }

                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }
                });
    }
}

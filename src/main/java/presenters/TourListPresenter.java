/*
 * Requests the user's lists and the current user's tours in parallel and joins the two results
 * with Observable.zip into one MyTourItem list. That list, or the first error, goes to the view on
 * the main thread. The view gets exactly one call per loadTours, never one per source.
 */
package presenters;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.MyTourItem;
import com.milalio.barcelona.domain.entities.milalio.Tour;
import com.milalio.barcelona.domain.entities.milalio.UserList;

import api.client.ApiCallbackObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the signed-in user's lists and tours from the server and hands them to the view as one
 * list of items, the lists first.
 */
public class TourListPresenter {

    public interface TourListView {
        void showTours(List<MyTourItem> tours);

        void showError(APIError error);
    }

    public void loadTours(final TourListView view) {
        // This is read on the calling thread before any request starts. getId is called on the
        // result without a null check, so a signed-in user is required.
        int userId = NApp.getDataManager().getCurrentUser().getId();

        // zip waits for the first emission of both sources. If either one errors, that error
        // reaches onFailure and the other result is discarded.
        Observable.zip(NApp.getDataManager().getUserLists(), NApp.getDataManager().getUserTours(userId),
                new BiFunction<List<UserList>, List<Tour>, List<MyTourItem>>() {
                    @Override
                    public List<MyTourItem> apply(List<UserList> userLists, List<Tour> tours) {
                        List<MyTourItem> items = new ArrayList<>();
                        // The order is fixed: all lists, then all tours. For example, 2 lists and
                        // 3 tours give 5 items, with the lists at positions 0 and 1 and the tours
                        // at 2 to 4.
                        for (UserList userList : userLists) {
                            items.add(new MyTourItem(userList));
                        }
                        for (Tour tour : tours) {
                            items.add(new MyTourItem(tour));
                        }
                        return items;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<List<MyTourItem>>() {
                    @Override
                    protected void onSuccess(List<MyTourItem> items) {
                        view.showTours(items);
                    }

                    @Override
                    protected void onFailure(APIError apiError) {
                        view.showError(apiError);
                    }
                });
    }
}

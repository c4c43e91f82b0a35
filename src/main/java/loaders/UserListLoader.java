/*
 * Subscribes to the data manager's user-list stream and hands exactly one outcome, the lists or an
 * APIError, to the caller's callback. The request runs on the io scheduler and both callbacks run
 * on the main thread. Each load call starts its own request, and the class keeps no state between
 * calls.
 */
package loaders;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.domain.entities.milalio.UserList;

import api.client.ApiCallbackObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the signed-in user's lists with their places from the server (the repository also keeps
 * them in the local database) and delivers them on the main thread.
 */
public class UserListLoader {

    public interface UserListCallback {
        void onLoaded(List<UserList> lists);

        void onError(APIError error);
    }

    public void load(final UserListCallback callback) {
        // Nothing is requested until subscribe runs. UserListCallback methods may update views
        // because observeOn moves them to the main thread.
        NApp.getDataManager().getUserLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<List<UserList>>() {
                    @Override
                    protected void onSuccess(List<UserList> lists) {
                        callback.onLoaded(lists);
                    }

                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }
                });
    }
}

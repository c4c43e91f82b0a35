/*
 * Gives the app's screens one place to reach the remote service, the signed-in user and the local
 * cache of user lists and places. Most public methods build a request object, call the service,
 * turn a response whose success flag is false into an ApiException inside map, and pass the
 * outcome to an ApiCallback through an ApiCallbackObserver. The rest return the Observable
 * unsubscribed, so the caller picks threads and subscribes. The signed-in user is a JSON string
 * under the key USER: saveUser writes it after each successful login, and getCurrentUser reads it
 * back when a request needs the user id. Loading user lists chains one places request per list and
 * then rewrites the whole local cache, which getLocalUserLists reads back.
 */
package repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import api.client.ApiCallbackObserver;
import api.client.ApiException;
import api.client.NavibrationService;

import io.reactivex.schedulers.Schedulers;

import api.ApiCallback;

import com.google.gson.Gson;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.AudioRequest;
import com.milalio.barcelona.data.milalio.requests.CouponRequest;
import com.milalio.barcelona.data.milalio.requests.CreateListRequest;
import com.milalio.barcelona.data.milalio.requests.CreatePlaceRequest;
import com.milalio.barcelona.data.milalio.requests.CreateUserTourRequest;
import com.milalio.barcelona.data.milalio.requests.DeleteListRequest;
import com.milalio.barcelona.data.milalio.requests.DeletePlaceRequest;
import com.milalio.barcelona.data.milalio.requests.ExperienceListRequest;
import com.milalio.barcelona.data.milalio.requests.ExperienceRequest;
import com.milalio.barcelona.data.milalio.requests.FacebookRequest;
import com.milalio.barcelona.data.milalio.requests.GetListPlacesRequest;
import com.milalio.barcelona.data.milalio.requests.GetUserListsRequest;
import com.milalio.barcelona.data.milalio.requests.GetUserToursRequest;
import com.milalio.barcelona.data.milalio.requests.LogOutRequest;
import com.milalio.barcelona.data.milalio.requests.LoginRequest;
import com.milalio.barcelona.data.milalio.requests.MetricRequest;
import com.milalio.barcelona.data.milalio.requests.PointsRequest;
import com.milalio.barcelona.data.milalio.requests.ResetPasswordRequest;
import com.milalio.barcelona.data.milalio.requests.SignUpFailMetricRequest;
import com.milalio.barcelona.data.milalio.requests.SignUpMetricRequest;
import com.milalio.barcelona.data.milalio.requests.SignupRequest;
import com.milalio.barcelona.data.milalio.requests.UnlockTourRequest;
import com.milalio.barcelona.data.milalio.requests.UpdateListRequest;
import com.milalio.barcelona.data.milalio.requests.UpdatePlaceRequest;
import com.milalio.barcelona.data.milalio.requests.UpdateTourPlaceRequest;
import com.milalio.barcelona.data.milalio.requests.UpdateUserTourRequest;
import com.milalio.barcelona.data.milalio.responses.AudioResponse;
import com.milalio.barcelona.data.milalio.responses.CouponResponse;
import com.milalio.barcelona.data.milalio.responses.CreateListResponse;
import com.milalio.barcelona.data.milalio.responses.CreatePlaceResponse;
import com.milalio.barcelona.data.milalio.responses.CreateUserTourResponse;
import com.milalio.barcelona.data.milalio.responses.DeleteListResponse;
import com.milalio.barcelona.data.milalio.responses.DeletePlaceResponse;
import com.milalio.barcelona.data.milalio.responses.ExperiencesResponse;
import com.milalio.barcelona.data.milalio.responses.FiltersResponse;
import com.milalio.barcelona.data.milalio.responses.InfoBulletsResponse;
import com.milalio.barcelona.data.milalio.responses.LogOutResponse;
import com.milalio.barcelona.data.milalio.responses.LoginResponse;
import com.milalio.barcelona.data.milalio.responses.MetricResponse;
import com.milalio.barcelona.data.milalio.responses.PlacesResponse;
import com.milalio.barcelona.data.milalio.responses.PointsResponse;
import com.milalio.barcelona.data.milalio.responses.ResetPasswordResponse;
import com.milalio.barcelona.data.milalio.responses.SignupResponse;
import com.milalio.barcelona.data.milalio.responses.ToursResponse;
import com.milalio.barcelona.data.milalio.responses.UpdateListResponse;
import com.milalio.barcelona.data.milalio.responses.UpdatePlaceResponse;
import com.milalio.barcelona.data.milalio.responses.UpdateTourPlaceResponse;
import com.milalio.barcelona.data.milalio.responses.UpdateUserTourResponse;
import com.milalio.barcelona.data.milalio.responses.UserListsResponse;
import com.milalio.barcelona.domain.entities.FacebookGraph;
import com.milalio.barcelona.domain.entities.database.AppDatabase;
import com.milalio.barcelona.domain.entities.milalio.Coupon;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Filter;
import com.milalio.barcelona.domain.entities.milalio.InfoBullet;
import com.milalio.barcelona.domain.entities.milalio.Place;
import com.milalio.barcelona.domain.entities.milalio.Point;
import com.milalio.barcelona.domain.entities.milalio.PointVisited;
import com.milalio.barcelona.domain.entities.milalio.Tour;
import com.milalio.barcelona.domain.entities.milalio.User;
import com.milalio.barcelona.domain.entities.milalio.UserList;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Combines the server API, the stored user and privacy flag in SharedPreferences, and the local
 * database of user lists and places. Methods taking an ApiCallback subscribe on
 * Schedulers.io() and deliver their result through AndroidSchedulers.mainThread().
 */
public class MilalioRepository {
    /**
     * Every network call goes through this service. Each of its methods returns an Observable,
     * which this class either subscribes to itself or hands back to the caller.
     */
    private NavibrationService api;
    /**
     * Holds the JSON-encoded user under USER and the SHOW_PRIVACY flag. These are the only two
     * keys this class reads or writes.
     */
    private SharedPreferences preferences;
    /**
     * Local store for user lists and their places. It is fetched once in the constructor and used
     * only by the cache helpers, replaceLocalData and the local read path.
     */
    private AppDatabase database;
    /**
     * Used to resolve string resources for error messages and to open the database. It is also
     * passed to the coupon response, which builds its own error text from it.
     */
    private Context context;

    /**
     * The database is not passed in: it comes from AppDatabase.getAppDatabase with the given
     * context, so constructing this object calls that accessor.
     */
    public MilalioRepository(NavibrationService milalioService, SharedPreferences preferences, Context context){
        this.api = milalioService;
        this.preferences = preferences;
        this.context = context;
        this.database = AppDatabase.getAppDatabase(context);
    }


    /**
     * Wraps the DAO insert in a Single, so nothing is written until something subscribes. The
     * write then runs on the io scheduler. The Long list is whatever the DAO insert returns, and
     * replaceLocalData only needs it to feed zip.
     */
    private Single<List<Long>> insertUserLists(final List<UserList> userLists) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                return database.userListDao().insert(userLists);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deferred in the same way as insertUserLists: the place rows are written on the io scheduler
     * only once replaceLocalData subscribes.
     */
    private Single<List<Long>> insertPlaces(final List<Place> places) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                return database.placeDao().insert(places);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Nothing is deleted until the Single is subscribed. The Integer is the DAO's return value,
     * and it is used only to satisfy the zip in replaceLocalData.
     */
    private Single<Integer> deleteAllUserLists() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                return database.userListDao().deleteAll();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deferred delete of every cached place, paired with deleteAllUserLists so that both tables
     * are cleared together.
     */
    private Single<Integer> deleteAllPlaces() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                return database.placeDao().deleteAll();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * requestLogin stores the user inside its map step, before the observer runs. By the time
     * callback.onSuccess fires, getCurrentUser already returns the newly logged-in user.
     */
    public void logIn(final String username, final String password, final ApiCallback<User> callback){
        requestLogin(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<User>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(User user) {
                        callback.onSuccess(user);
                    }
                });
    }

    /**
     * The id sent comes from NApp.getDataManager(), read when this method is called. Nothing here
     * removes the user stored in preferences; clearCurrentUser does that separately.
     */
    public void logOut(final ApiCallback<Boolean> callback){
       requestLogOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        callback.onSuccess(aBoolean);
                    }
                });
    }

    /**
     * Sends the profile id, name, email and picture URL taken from the FacebookGraph. On success
     * the response becomes a User and is stored exactly as a password login would store it.
     */
    public void loginWithFacebook(FacebookGraph facebookGraph, final ApiCallback<User> callback){
        FacebookRequest request = new FacebookRequest(facebookGraph.getId(),
                facebookGraph.getName(), facebookGraph.getEmail(),facebookGraph.getPictureUrl());
        api.accessByFacebook(request).map(new Function<LoginResponse, User>() {
            @Override
            public User apply(LoginResponse loginResponse) throws Exception {
                // A false success flag becomes an ApiException with code 0 and the LOGIN_ERROR
                // text, which ends the chain and reaches onFailure.
                if (!loginResponse.isSuccess()) {
                    throw new ApiException(0, context.getString(R.string.LOGIN_ERROR));
                } else {
                    User user = new User(loginResponse);
                    saveUser(user);
                    return user;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<User>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(User user) {
                        callback.onSuccess(user);
                    }
                });
    }

    public void signUp(final SignupRequest request, final ApiCallback<User> callback){
        // Chains two requests. The account is created first, and only if that succeeds is
        // requestLogin run with the nickname and password from the same request. The callback
        // therefore receives the User that the login step stored, not anything from the sign-up
        // response.
        api.createNewUser(request).flatMap(new Function<SignupResponse, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(SignupResponse signupResponse) {
                if(signupResponse.isSuccess()){
                    //We signed up successfully so now we log in
                    return requestLogin(request.getNickname(), request.getPassword());
                }else{
                    // The server's result code picks the message. For example, result 202 gives
                    // ERROR_USER_EXIST, 203 gives ERROR_MAIL_EXIST, and any other value falls to
                    // SIGNUP_ERROR.
                    int errorMessageId;
                    switch (signupResponse.getResult()){
                        case 202:
                            errorMessageId = R.string.ERROR_USER_EXIST;
                            break;
                        case 203:
                            errorMessageId = R.string.ERROR_MAIL_EXIST;
                            break;
                            default:
                                errorMessageId = R.string.SIGNUP_ERROR;
                    }
                    // flatMap must return a source, so the failure is wrapped in Observable.error.
                    // Unlike the other methods here, which pass 0, this keeps the server's result
                    // code in the ApiException.
                    return Observable.error(new ApiException(signupResponse.getResult(), context.getString(errorMessageId)));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<User>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(User user) {
                        callback.onSuccess(user);
                    }
                });
    }

    /**
     * Unlike most methods here, the success flag is checked in the observer rather than in a map
     * step. A false flag reports an APIError built from APIError.UNKNOWN instead of a message from
     * the string resources.
     */
    public void resetPassword(String user, final ApiCallback<Boolean> callback){
        ResetPasswordRequest request = new ResetPasswordRequest(user);
        api.resetPassword(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<ResetPasswordResponse>(){

                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(ResetPasswordResponse resetPasswordResponse) {
                        if(resetPasswordResponse.isSuccess()){
                            callback.onSuccess(true);
                        }else{
                            // This error carries no server code or localized text, only the
                            // UNKNOWN constant.
                            APIError error = new APIError(APIError.UNKNOWN);

                            callback.onError(error);
                        }
                    }
                });
    }

    public void getFilters(final ApiCallback<List<Filter>> callback){
        // Only the device language is sent, read from Locale.getDefault() at call time; a Spanish
        // locale, for instance, sends "es". The response's success flag is not checked, so
        // whatever list Filter.getList builds is delivered.
        ExperienceListRequest request = new ExperienceListRequest(Locale.getDefault().getLanguage());
        api.getFilters(request).map(new Function<FiltersResponse, List<Filter>>() {
            @Override
            public List<Filter> apply(FiltersResponse filtersResponse) {
                return Filter.getList(filtersResponse.getFilters());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<List<Filter>>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(List<Filter> filters) {
                        callback.onSuccess(filters);
                    }
                });
    }

    public void getInfoBullets(final ApiCallback<List<InfoBullet>> callback){
        // Same shape as getFilters. ExperienceListRequest is reused just to carry the language
        // code.
        ExperienceListRequest request = new ExperienceListRequest(Locale.getDefault().getLanguage());
        api.getInfoBullets(request).map(new Function<InfoBulletsResponse, List<InfoBullet>>() {
            @Override
            public List<InfoBullet> apply(InfoBulletsResponse infoBulletsResponse) {
                return InfoBullet.getList(infoBulletsResponse.getInfoBullets());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<List<InfoBullet>>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(List<InfoBullet> infoBullets) {
                        callback.onSuccess(infoBullets);
                    }
                });

    }

    /**
     * Loads the experience list in the device language without any points. loadExperiences is the
     * path that attaches points to each experience.
     */
    public void getExperiences(final ApiCallback<List<Experience>> callback){
        ExperienceListRequest request = new ExperienceListRequest(Locale.getDefault().getLanguage());
        api.getExperienceList(request).map(new Function<ExperiencesResponse, List<Experience>>() {
            @Override
            public List<Experience> apply(ExperiencesResponse experiencesResponse) {
                return Experience.getList(experiencesResponse.getExperiences());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<List<Experience>>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(List<Experience> experiences) {
                        callback.onSuccess(experiences);
                    }
                });
    }

    public void redeemCoupon(String couponCode, String email, final ApiCallback<Coupon> callback){
        CouponRequest request = new CouponRequest(couponCode, email);

        // When the flag is false, the error text comes from the response itself through
        // getRespuestaFrontend(context), so the message shown is chosen from the server's reply.
        // The code is 0.
        api.validateCoupon(request).map(new Function<CouponResponse, Coupon>() {
            @Override
            public Coupon apply(CouponResponse couponResponse) throws Exception {
                if (!couponResponse.isSuccess()) {
                    throw new ApiException(0,
                            couponResponse.getRespuestaFrontend(context));
                } else {
                    return new Coupon(couponResponse);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Coupon>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Coupon coupon) {
                        callback.onSuccess(coupon);
                    }
                });
    }

    public void updateDisplayMode(int userId, int displayMode, final ApiCallback<AudioResponse> callback){
        AudioRequest request = new AudioRequest(userId, displayMode);

        // The map step only checks the flag: on success the raw AudioResponse passes through
        // untouched. On failure the ApiException carries the literal text "Error" rather than a
        // resource string.
        api.updateDisplayMode(request).map(new Function<AudioResponse, AudioResponse>() {
            @Override
            public AudioResponse apply(AudioResponse response) throws Exception {
                if (!response.isSuccess()) {
                    throw new ApiException(0, "Error");
                } else {
                    return response;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<AudioResponse>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(AudioResponse response) {
                        callback.onSuccess(response);
                    }
                });
    }


    public void updateList(final int listId, final String listName, final ApiCallback<Boolean> callback){
        // A stored user is required, because getId is called on the result of getCurrentUser
        // without a null check. This runs on the caller's thread, before any request is built.
        User user = getCurrentUser();
        UpdateListRequest request = new UpdateListRequest(user.getId(), listId, listName);

        // On success the callback only ever receives true; every failure, including a false flag,
        // goes to onError with the SIGNUP_ERROR text.
        api.updateExistingList(request).map(new Function<UpdateListResponse, Boolean>() {
            @Override
            public Boolean apply(UpdateListResponse updateListResponse) throws Exception {
                if (!updateListResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        callback.onSuccess(response);
                    }
                });
    }

    public void updatePlace(final int listId, final int placeId, final String name, final ApiCallback<Boolean> apiCallback){
        // No user id is needed: the list id and place id identify the place, and only its name is
        // sent as the new value.
        UpdatePlaceRequest request = new UpdatePlaceRequest(listId, placeId, name);

        api.updateExistingPlace(request).map(new Function<UpdatePlaceResponse, Boolean>() {
            @Override
            public Boolean apply(UpdatePlaceResponse updatePlaceResponse) throws Exception {
                if (!updatePlaceResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }


            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        apiCallback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        apiCallback.onSuccess(aBoolean);
                    }
                });
    }


    public void deleteList(int listId, final ApiCallback<Boolean> callback){
        // Like updateList, this requires a stored user, since its id is read directly.
        User user = getCurrentUser();
        DeleteListRequest request = new DeleteListRequest(user.getId(), listId);

        api.deleteExistingList(request).map(new Function<DeleteListResponse, Boolean>() {
            @Override
            public Boolean apply(DeleteListResponse deleteListResponse) throws Exception {
                // A false flag reports the DELETE_ERROR text. That string is used only by this
                // method; deletePlace uses SIGNUP_ERROR.
                if (!deleteListResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.DELETE_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        callback.onSuccess(response);
                    }
                });
    }

    public void deletePlace(final int listId, int placeId, final ApiCallback<Boolean> apiCallback){
        // Only the list and place ids are sent; neither the stored user nor the local cache is
        // touched.
        DeletePlaceRequest request = new DeletePlaceRequest(listId, placeId);

        api.deleteExistingPlace(request).map(new Function<DeletePlaceResponse, Boolean>() {
            @Override
            public Boolean apply(DeletePlaceResponse response) throws Exception {
                if (!response.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }


            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        apiCallback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        apiCallback.onSuccess(aBoolean);
                    }
                });
    }

    public void createList(String name, final ApiCallback<Boolean> callback) {
        // Sends the stored user's id and the new name, so a stored user is required. Only true is
        // passed on, so the new list's id is not returned by this method.
        User user = getCurrentUser();
        CreateListRequest request = new CreateListRequest(user.getId(), name);

        api.createNewList(request).map(new Function<CreateListResponse, Boolean>() {
            @Override
            public Boolean apply(CreateListResponse createListResponse) throws Exception {
                if (!createListResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        callback.onSuccess(response);
                    }
                });
    }

    public void createPlace(final int listId, Place place, final ApiCallback<Integer> apiCallback){
        // Only the name, latitude and longitude of the given Place are sent, together with the
        // list id.
        CreatePlaceRequest request = new CreatePlaceRequest(listId, place.getName(), place.getLatitude(), place.getLongitude());

        api.createNewPlace(request).map(new Function<CreatePlaceResponse, Integer>() {
            @Override
            public Integer apply(CreatePlaceResponse response) throws Exception {
                if (!response.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    // Unlike createList, the new id from the response is handed to the callback,
                    // so the caller can attach it to the place it created.
                    return response.getId();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Integer>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        apiCallback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Integer integer) {
                        apiCallback.onSuccess(integer);
                    }
                });
    }

    public void sendMetric(String osVersion, String phoneBrand, String phoneModel, String ipAddress, String latLng, final ApiCallback<Boolean> callback){
        // The five strings are sent as given, plus currentUserId(). That id is 0 when no user is
        // stored, so this works before login too. The request goes to the locationAcceptance
        // endpoint.
        MetricRequest request = new MetricRequest(osVersion, phoneBrand, phoneModel,ipAddress, latLng, currentUserId());

        api.locationAcceptance(request).map(new Function<MetricResponse, Boolean>() {
            @Override
            public Boolean apply(MetricResponse metricResponse) throws Exception {
                if (!metricResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        callback.onSuccess(response);
                    }
                });
    }

    public void sendEventMetric(String osVersion, String phoneBrand, String phoneModel, String ipAddress, final ApiCallback<Boolean> callback){
        // Uses the four-argument MetricRequest, with no location and no user id, and posts it to
        // getDownloads.
        MetricRequest request = new MetricRequest(osVersion, phoneBrand, phoneModel,ipAddress);

        api.getDownloads(request).map(new Function<MetricResponse, Boolean>() {
            @Override
            public Boolean apply(MetricResponse metricResponse) throws Exception {
                if (!metricResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        callback.onSuccess(response);
                    }
                });
    }

    public void sendCustomMetric(String osVersion, String phoneBrand, String phoneModel, String ipAddress, String latLng, final ApiCallback<Boolean> callback){
        // Sends device data and location, but no user id, to unlockTourPurchaseClick.
        MetricRequest request = new MetricRequest(osVersion, phoneBrand, phoneModel, ipAddress, latLng);

        api.unlockTourPurchaseClick(request).map(new Function<MetricResponse, Boolean>() {
            @Override
            public Boolean apply(MetricResponse metricResponse) throws Exception {
                if (!metricResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        callback.onSuccess(response);
                    }
                });
    }

    public void sendTourClickMetric(String osVersion, String phoneBrand, String phoneModel, String ipAddress, String latLng, int experienceId, String experienceLang, final ApiCallback<Boolean> callback){
        // Adds the experience id and language plus the current user id (0 if none) and posts the
        // request to tourVisit.
        MetricRequest request = new MetricRequest(osVersion, phoneBrand, phoneModel, ipAddress, latLng, experienceId, experienceLang, currentUserId());

        api.tourVisit(request).map(new Function<MetricResponse, Boolean>() {
            @Override
            public Boolean apply(MetricResponse metricResponse) throws Exception {
                if (!metricResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        callback.onSuccess(response);
                    }
                });
    }

    public void createUnlockTourClicks(String osVersion, String phoneBrand, String phoneModel, String ipAddress, String latLng, int experienceId, String experienceLang, final ApiCallback<Boolean> callback){
        // Builds the same request as sendTourClickMetric but posts it to unlockTourSignupClick.
        // Both outcomes are logged at error level under the tag metrica before the callback runs.
        MetricRequest request = new MetricRequest(osVersion, phoneBrand, phoneModel, ipAddress, latLng, experienceId, experienceLang, currentUserId());

        api.unlockTourSignupClick(request).map(new Function<MetricResponse, Boolean>() {
            @Override
            public Boolean apply(MetricResponse metricResponse) throws Exception {
                if (!metricResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        Log.e("metrica","createUnlockTourClicks error");
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        Log.e("metrica","createUnlockTourClicks");
                        callback.onSuccess(response);
                    }
                });
    }

    public void createTourUnlockMetric(String osVersion, String phoneBrand, String phoneModel, String ipAddress, String latLng, int experienceId, String experienceLang, final ApiCallback<Boolean> callback){
        // Unlike createUnlockTourClicks, no user id is sent. The request goes to tourUnlockClick,
        // and both outcomes are logged under the metrica tag.
        MetricRequest request = new MetricRequest(osVersion, phoneBrand, phoneModel, ipAddress, latLng, experienceId, experienceLang);

        api.tourUnlockClick(request).map(new Function<MetricResponse, Boolean>() {
            @Override
            public Boolean apply(MetricResponse metricResponse) throws Exception {
                if (!metricResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        Log.e("metrica","createUnlockTourClicks error");
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        Log.e("metrica","createUnlockTourClicks");
                        callback.onSuccess(response);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendSignUpMetric(SignUpMetricRequest metricRequest){
        // Fire-and-forget: both observer methods are empty, so neither the result nor a failure
        // reaches the caller.
        api.signupClick(metricRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Object>() {
                    @Override
                    protected void onFailure(APIError apiError) {

                    }

                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendSignUpFailMetric(SignUpFailMetricRequest metricRequest){
        // Same fire-and-forget pattern as sendSignUpMetric, posting to signupFail; any failure is
        // dropped silently.
        api.signupFail(metricRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Object>() {
                    @Override
                    protected void onFailure(APIError apiError) {

                    }

                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void sendRegistrationMetric(SignUpMetricRequest metricRequest){
        // Reuses SignUpMetricRequest but posts it to preSignupClick; the outcome is discarded.
        api.preSignupClick(metricRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Object>() {
                    @Override
                    protected void onFailure(APIError apiError) {

                    }

                    @Override
                    protected void onSuccess(Object o) {

                    }
                });
    }

    /**
     * The coupon code, price paid and unlock method are passed through to the server as given,
     * together with the current user id, or 0 when none is stored.
     */
    public void unlockTour(String osVersion, String phoneBrand, String phoneModel, String ipAddress, String latLng,
                           int experienceId, String experienceLang, String couponCode, String pricePaid, String unlockMethod,final  ApiCallback<Boolean> callback){
        UnlockTourRequest request = new UnlockTourRequest(osVersion, phoneBrand, phoneModel, ipAddress,
                latLng, experienceId, experienceLang, currentUserId(), couponCode, pricePaid, unlockMethod);



        // A false flag becomes an ApiException with the SIGNUP_ERROR text. On success the callback
        // only receives true.
        api.unlockTour(request).map(new Function<MetricResponse, Boolean>() {
            @Override
            public Boolean apply(MetricResponse metricResponse) throws Exception {
                if (!metricResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallbackObserver<Boolean>() {
                    @Override
                    protected void onFailure(APIError apiError) {
                        callback.onError(apiError);
                    }

                    @Override
                    protected void onSuccess(Boolean response) {
                        callback.onSuccess(response);
                    }
                });
    }

    public Observable<List<Tour>> getUserTours(int userId) {
        // The user id is a parameter here rather than being read from preferences. No scheduler is
        // set and nothing is subscribed, so the caller controls both.
        GetUserToursRequest request = new GetUserToursRequest(userId);

        return api.getUserTours(request).map(new Function<ToursResponse, List<Tour>>() {
            @Override
            public List<Tour> apply(ToursResponse toursResponse) throws Exception {
                // A false flag fails the stream with an ApiException. Otherwise Tour.getList turns
                // the raw tour entries into Tour objects.
                if (!toursResponse.isSuccess()) {
                    throw new ApiException(0,
                            context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return Tour.getList(toursResponse.getTourResponses());
                }
            }
        });
    }

    public Observable<List<UserList>> getUserLists() {
        // Builds a pipeline: one request for the lists, then one places request per list, then a
        // single rewrite of the cache. Nothing runs until the caller subscribes, and no schedulers
        // are set here. A stored user is required, because its id is read directly.
        User user = getCurrentUser();
        GetUserListsRequest request = new GetUserListsRequest(user.getId());

        return api.getUserLists(request).map(new Function<UserListsResponse, List<UserList>>() {
            @Override
            public List<UserList> apply(UserListsResponse userListsResponse) throws Exception {
                if (!userListsResponse.isSuccess()) {
                    throw new ApiException(0, context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return UserList.getList(userListsResponse.getLists());
                }
            }
        }).flatMapIterable(new Function<List<UserList>, List<UserList>>() {
            @Override
            public List<UserList> apply(final List<UserList> userListList) {
                return userListList;
            }
        }).flatMap(new Function<UserList, ObservableSource<UserList>>() {
            @Override
            public ObservableSource<UserList> apply(UserList userList) {
                return fetchListPlaces(userList);
            }
        }).toList().doOnSuccess(new Consumer<List<UserList>>() {
            @Override
            public void accept(List<UserList> userListList) {
                // Cache the fetched lists together with all their places
                List<Place> places = new ArrayList<>();

                // fetchListPlaces leaves a list's places unset when its request reports failure,
                // so null place lists are skipped when collecting the rows to cache.
                if (userListList != null) {
                    for (UserList userList : userListList) {
                        if (userList.getPlaces() != null) {
                            places.addAll(userList.getPlaces());
                        }
                    }
                }

                // Because the cache is fully cleared before inserting, lists that no longer come
                // from the server also disappear locally.
                replaceLocalData(userListList, places);
            }
        }).toObservable();
    }

    public Observable<List<UserList>> getLocalUserLists() {
        // Reads the cached lists, then loads each list's stored places through loadLocalPlaces.
        // toList emits once the source has finished and every list's places have loaded. No
        // scheduler is set on the outer getAll call.
        return database.userListDao()
                .getAll()
                .toObservable()
                .flatMapIterable(new Function<List<UserList>, Iterable<UserList>>() {
                    @Override
                    public Iterable<UserList> apply(List<UserList> lists) {
                        return lists;
                    }
                })
                .flatMap(new Function<UserList, ObservableSource<UserList>>() {
                    @Override
                    public ObservableSource<UserList> apply(UserList userList) {
                        return loadLocalPlaces(userList);
                    }
                })
                .toList()
                .toObservable();
    }

    public Observable<List<Experience>> loadExperiences(int id){
        // Fetches experiences by id, then runs one points request per experience through
        // fetchExperiencePoints and gathers the results into one list. A failure in any points
        // request fails the whole result, because fetchExperiencePoints only logs the error and
        // passes it on.
        ExperienceRequest request = new ExperienceRequest(id);

       return api.getExperience(request).map(new Function<ExperiencesResponse, List<Experience>>() {
            @Override
            public List<Experience> apply(ExperiencesResponse experiencesResponse) throws Exception {
                // A false flag stops the chain with SIGNUP_ERROR before any points request is
                // made.
                if (!experiencesResponse.isSuccess()) {
                    throw new ApiException(0, context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return Experience.getList(experiencesResponse.getExperiences());
                }
            }
        }).flatMapIterable(new Function<List<Experience>, List<Experience>>() {
           @Override
           public List<Experience> apply(List<Experience> experienceList) {
                return experienceList;
           }
       })
               .flatMap(new Function<Experience, ObservableSource<Experience>>() {
           @Override
           public ObservableSource<Experience> apply(Experience experience) {
                // flatMap merges these per-experience requests, so the final order is not promised
                // to match the server's list.
                return fetchExperiencePoints(experience);
           }
       })
               .toList()
               .toObservable();

    }

    /*
     * Helper methods
     */

    private Observable<UserList> fetchListPlaces(final UserList userList) {
        // A false success flag is not an error here: the list comes back without places, so one
        // failing list does not abort getUserLists. The same UserList instance is changed and
        // returned, not a copy.
        GetListPlacesRequest request = new GetListPlacesRequest(userList.getId());

        return api.getListPlaces(request).map(new Function<PlacesResponse, UserList>() {
            @Override
            public UserList apply(PlacesResponse placesResponse) {
                if (placesResponse.isSuccess()) {
                    List<Place> places = Place.getList(placesResponse.getPlaces());
                    userList.setPlaces(places);
                }

                return userList;
            }
        });
    }

    /**
     * Gives 0 when no user is stored, which lets the metric and unlock requests go out without a
     * signed-in user.
     */
    private int currentUserId() {
        User user = getCurrentUser();

        return (user != null) ? user.getId() : 0;
    }

    private Observable<UserList> loadLocalPlaces(final UserList userList) {
        // Sets the places stored under this list's id on the same UserList and returns it. Each
        // per-list query is given the io scheduler here.
        return database.placeDao()
                .getUserListPlaces(userList.getId())
                .map(new Function<List<Place>, UserList>() {
                    @Override
                    public UserList apply(List<Place> places) {
                        userList.setPlaces(places);
                        return userList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable();
    }

    // Clears the stored lists and places, then stores the given ones
    private void replaceLocalData(final List<UserList> userLists, final List<Place> places) {
        // concat subscribes to the second zip only after the first completes, so both deletions
        // finish before either insert starts. Inside each zip the two tables are handled side by
        // side. The zip results are placeholders, and ignoreElements keeps only completion or
        // error.
        Single.concat(
                Single.zip(
                        deleteAllUserLists(),
                        deleteAllPlaces(),
                        new BiFunction<Integer, Integer, Object>() {
                            @Override
                            public Object apply(Integer integer1, Integer integer2) {
                                return Boolean.TRUE;
                            }
                        }
                ),
                Single.zip(
                        insertUserLists(userLists),
                        insertPlaces(places),
                        new BiFunction<List<Long>, List<Long>, Object>() {
                            @Override
                            public Object apply(List<Long> longs1, List<Long> longs2) {
                                return Boolean.TRUE;
                            }
                        }
                )
        )
                .ignoreElements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error, for example in a delete, stops the remaining steps and is only
                        // logged here. The caller of getUserLists has already received its data
                        // and is not told.
                        Log.e("MilalioRepository", e.getLocalizedMessage(), e);
                    }
                });
    }

    private Observable<Boolean> requestLogOut(){
        // The user id comes from NApp.getDataManager() and is read when this method is called, not
        // on subscription, so a user must be signed in at that point.
        LogOutRequest request = new LogOutRequest(NApp.getDataManager().getCurrentUser().getId());

        return api.deleteUser(request).map(new Function<LogOutResponse, Boolean>() {
            @Override
            public Boolean apply(LogOutResponse response) throws Exception {
                // A false flag becomes an ApiException with SIGNUP_ERROR text. Otherwise the
                // Observable emits true.
                if (!response.isSuccess()) {
                    throw new ApiException(0, context.getString(R.string.SIGNUP_ERROR));
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * Shared by logIn and signUp. A false flag fails with LOGIN_ERROR and leaves any user already
     * stored in preferences untouched.
     */
    private Observable<User> requestLogin(final String username, final String password){
        LoginRequest request = new LoginRequest(username, password);

        return api.getExistingUser(request).map(new Function<LoginResponse, User>() {
            @Override
            public User apply(LoginResponse loginResponse) throws Exception {
                if (!loginResponse.isSuccess()) {
                    throw new ApiException(0, context.getString(R.string.LOGIN_ERROR));
                } else {
                    User user = new User(loginResponse);
                    // saveUser runs inside map, on whatever thread the response arrives on. The
                    // user is therefore stored before any observer sees it.
                    saveUser(user);
                    return user;
                }
            }
        });
    }

    private Observable<Experience> fetchExperiencePoints(final Experience experience) {
        // The user id, or 0 when none is stored, is read when the Observable is built, not when it
        // is subscribed.
        User user = getCurrentUser();
        PointsRequest request = new PointsRequest(experience.getId(), experience.getLanguage(),
                (user != null) ? user.getId() : 0);

        return api.getRoutes(request).map(new Function<PointsResponse, Experience>() {
            @Override
            public Experience apply(PointsResponse pointsResponse) {
                // The response's success flag is not checked here; the points list is built from
                // whatever the response holds.
                List<Point> points = Point.getList(pointsResponse.getPoints());
                List<PointVisited> pointsVisitedList;


                // Any exception while building the visited list, from getPointsVisited or
                // PointVisited.getList, yields an empty list. The experience still loads, just
                // with no visited points.
                try {
                    pointsVisitedList = PointVisited.getList(pointsResponse.getPointsVisited());
                } catch (Exception e){
                    pointsVisitedList = new ArrayList<>();
                }


                // Sorts ascending by getOrder(), so orders 3, 1, 2 become 1, 2, 3. Integer.compare
                // avoids the overflow a plain subtraction could hit for orders far apart.
                Collections.sort(points, new Comparator<Point>() {
                    @Override
                    public int compare(Point point, Point t1) {
                        return Integer.compare(point.getOrder(),t1.getOrder());
                    }
                });
                // Points and visited points are set on the passed-in experience. loadExperiences
                // therefore returns the same objects that Experience.getList created.
                experience.setPoints(points);
                experience.setPointsVisited(pointsVisitedList);

                return experience;
            }
        }).doOnError(e -> logError(e));
    }

    /**
     * Logs only the message, at debug level. doOnError leaves the error flowing downstream, and
     * the throws clause matches the RxJava Consumer the lambda stands for.
     */
    private static void logError(Throwable throwable) throws Exception {
        Log.d("ERROR", "Error: "+throwable.getMessage());
    }

    public User getCurrentUser() {
        // Returns null when nothing is stored under USER, for instance before the first login or
        // after clearCurrentUser.
        String userString = preferences.getString("USER", null);
        User user = null;

        if (userString != null) {
            // A new Gson parses the stored JSON on every call, so each call returns its own User
            // object. Changes made to it are not stored until saveUser is called.
            Gson gson = new Gson();
            user = gson.fromJson(userString, User.class);
        }
        return user;
    }

    /**
     * Replaces the whole stored user with its Gson JSON. apply() writes to disk in the background,
     * but later reads of the preferences in this process see the new value at once.
     */
    public void saveUser(User user) {
        Gson gson = new Gson();
        String userString = gson.toJson(user);
        preferences.edit().putString("USER", userString).apply();
    }

    /**
     * After this, getCurrentUser returns null. Methods that read the user id without a check need
     * a fresh login before they are called.
     */
    @SuppressLint("ApplySharedPref")
    public void clearCurrentUser() {
        preferences
                .edit()
                .remove("USER")
                .apply();
    }

    public Observable<Tour> updateTourPoint(final Tour tour, Point point, int visited) {
        // Sends the tour's user and tour ids, the point id and the visited value as given. The
        // point's listened state is sent as 1 when isListened() is true and 0 otherwise.
        UpdateTourPlaceRequest request = new UpdateTourPlaceRequest(tour.getUserId(),
                tour.getTourId(), point.getId(), visited, (point.isListened()) ? 1 : 0);

        // The response is never inspected: returnTour hands back the same Tour unchanged, so the
        // caller learns only whether the request itself failed.
        return api.updateExistingUserTourPlace(request).map(response -> returnTour(tour, response));
    }

    /**
     * Ignores the response and returns the given tour object itself.
     */
    private static Tour returnTour(Tour tour, UpdateTourPlaceResponse updateTourPlaceResponse) throws Exception {
        return tour;
    }

    public Observable<Tour> createUserTour(Experience experience, Point current, Point next) {
        // A stored user is required, since its id is read directly. Neither current nor next is
        // read: the place id and current point id are both sent as 0.
        User user = getCurrentUser();

        final int userId = user.getId();
        final int tourId = experience.getId();
        final int placeId = 0;
        final int currentPointId = 0;
        // The rate values are never sent; they only fill the Tour built on success, which always
        // starts at rate 0 with empty rate text.
        final float tourRate = 0;
        final String tourRateText = "";
        final String image = experience.getImglive();
        final String name = experience.getName();
        final String country = experience.getCountry();
        final String language = experience.getLanguage();
        final String surname = experience.getSurname();

        CreateUserTourRequest request = new CreateUserTourRequest(userId, tourId, image, name, surname,
                country, language, currentPointId, placeId);

        return api.createNewUserTour(request).map(new Function<CreateUserTourResponse, Tour>() {
            @Override
            public Tour apply(CreateUserTourResponse createUserTourResponse) throws Exception {
                // A false flag fails with SIGNUP_ERROR. Otherwise the Tour is built locally from
                // the values sent, without reading anything from the response.
                if (!createUserTourResponse.isSuccess()) {
                    throw new ApiException(0, context.getString(R.string.SIGNUP_ERROR));
                }

                return new Tour(userId, tourId, image, name, surname, country, language,
                        tourRate, tourRateText, placeId);
            }
        });
    }

    /**
     * A stored user is required, as user.getId() is read directly. The place id is taken from
     * next. The returned Tour is rebuilt from the sent values; tourRateImprove is sent but not
     * kept in it.
     */
    public Observable<Tour> updateUserTour(Experience experience, Point next) {
        User user = getCurrentUser();

        final int userId = user.getId();
        final int tourId = experience.getId();
        final int placeId = next.getId();
        final String image = experience.getImglive();
        final String name = experience.getName();
        final String country = experience.getCountry();
        final String language = experience.getLanguage();
        final String surname = experience.getSurname();

        final String tourRateImprove = experience.getTourRateImprove();
        final String tourRateText = experience.getTourRateText();
        final float tourRate = experience.getTourRate();

        UpdateUserTourRequest request = new UpdateUserTourRequest(userId, tourId,
                image, name, surname, country, language,
                placeId, tourRate, tourRateText, tourRateImprove);

        // A false flag fails with SIGNUP_ERROR. Otherwise nothing is read from the response; the
        // Tour comes only from the local values.
        return api.updateExistingUserTour(request).map(new Function<UpdateUserTourResponse, Tour>() {
            @Override
            public Tour apply(UpdateUserTourResponse updateUserTourResponse) throws Exception {
                if (!updateUserTourResponse.isSuccess()) {
                    throw new ApiException(0, context.getString(R.string.SIGNUP_ERROR));
                }
                return new Tour(userId, tourId, image, name, surname, country,
                        language, tourRate, tourRateText, placeId);
            }
        });
    }

    /**
     * Defaults to true when the key was never written, so a fresh install reports true until
     * setPrivacyShown(false) is called.
     */
    public boolean isPrivacyShown() {
        return preferences.getBoolean("SHOW_PRIVACY", true);
    }

    /**
     * Stored with apply(), so the new value is visible to isPrivacyShown at once while the disk
     * write finishes in the background.
     */
    public void setPrivacyShown(boolean showPrivacy) {
        preferences.edit().putBoolean("SHOW_PRIVACY", showPrivacy).apply();
    }
}

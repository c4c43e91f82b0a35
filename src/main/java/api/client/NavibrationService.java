/*
 * Declares every server endpoint as a Retrofit method: the path is resolved against ApiClient's
 * base URL, Gson writes the argument as the JSON body, and the answer is parsed into the response
 * type. Each returned Observable is cold, so the POST is sent only when something subscribes, and
 * again on every new subscription. It emits one parsed body and completes, while a non-2xx status
 * arrives through onError as an HttpException.
 */
package api.client;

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

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's API: each call is a POST to its own name with the request as the JSON body.
 */
public interface NavibrationService {

    /**
     * Password login; the answer type is shared with accessByFacebook, so both login paths yield
     * the same LoginResponse.
     */
    @POST("getExistingUser")
    Observable<LoginResponse> getExistingUser(@Body LoginRequest request);

    /**
     * Sends id, name, email and picture URL as a FacebookRequest and expects the same
     * LoginResponse as getExistingUser.
     */
    @POST("accessByFacebook")
    Observable<LoginResponse> accessByFacebook(@Body FacebookRequest request);

    /**
     * Registration answers with SignupResponse, not LoginResponse, so callers read a different
     * type than after a login.
     */
    @POST("createNewUser")
    Observable<SignupResponse> createNewUser(@Body SignupRequest request);

    /**
     * As with every call here, an HTTP 401 surfaces as an HttpException, and ApiCallbackObserver
     * maps it to UNAUTHORIZED.
     */
    @POST("resetPassword")
    Observable<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest request);

    @POST("deleteUser")
    Observable<LogOutResponse> deleteUser(@Body LogOutRequest request);

    /**
     * The only endpoint that uses AudioRequest and AudioResponse.
     */
    @POST("updateDisplayMode")
    Observable<AudioResponse> updateDisplayMode(@Body AudioRequest request);

    /**
     * getFilters, getInfoBullets and getExperienceList take the same ExperienceListRequest body;
     * the path alone decides whether filters, info bullets or experiences come back.
     */
    @POST("getFilters")
    Observable<FiltersResponse> getFilters(@Body ExperienceListRequest request);

    @POST("getInfoBullets")
    Observable<InfoBulletsResponse> getInfoBullets(@Body ExperienceListRequest request);

    @POST("getExperienceList")
    Observable<ExperiencesResponse> getExperienceList(@Body ExperienceListRequest request);

    /**
     * Answers with ExperiencesResponse, the same type as the list call, even though it takes a
     * single ExperienceRequest.
     */
    @POST("getExperience")
    Observable<ExperiencesResponse> getExperience(@Body ExperienceRequest request);

    @POST("getRoutes")
    Observable<PointsResponse> getRoutes(@Body PointsRequest request);

    /**
     * The CouponResponse answer is what Coupon's constructor reads its estado from.
     */
    @POST("validateCoupon")
    Observable<CouponResponse> validateCoupon(@Body CouponRequest request);

    /**
     * Starts the block of calls answered with MetricResponse; unlockTour alone takes an
     * UnlockTourRequest, and the next six take a plain MetricRequest.
     */
    @POST("unlockTour")
    Observable<MetricResponse> unlockTour(@Body UnlockTourRequest request);

    @POST("locationAcceptance")
    Observable<MetricResponse> locationAcceptance(@Body MetricRequest request);

    @POST("getDownloads")
    Observable<MetricResponse> getDownloads(@Body MetricRequest request);

    @POST("unlockTourPurchaseClick")
    Observable<MetricResponse> unlockTourPurchaseClick(@Body MetricRequest request);

    @POST("tourVisit")
    Observable<MetricResponse> tourVisit(@Body MetricRequest request);

    @POST("unlockTourSignupClick")
    Observable<MetricResponse> unlockTourSignupClick(@Body MetricRequest request);

    @POST("tourUnlockClick")
    Observable<MetricResponse> tourUnlockClick(@Body MetricRequest request);

    /**
     * signupClick and preSignupClick share SignUpMetricRequest, while signupFail uses its own
     * SignUpFailMetricRequest; all three answer with MetricResponse.
     */
    @POST("signupClick")
    Observable<MetricResponse> signupClick(@Body SignUpMetricRequest request);

    @POST("preSignupClick")
    Observable<MetricResponse> preSignupClick(@Body SignUpMetricRequest request);

    @POST("signupFail")
    Observable<MetricResponse> signupFail(@Body SignUpFailMetricRequest request);

    /**
     * List calls: getUserLists returns UserListsResponse and getListPlaces returns PlacesResponse;
     * the three calls below create, update and delete a list, each with its own request and
     * response type.
     */
    @POST("getUserLists")
    Observable<UserListsResponse> getUserLists(@Body GetUserListsRequest request);

    @POST("getListPlaces")
    Observable<PlacesResponse> getListPlaces(@Body GetListPlacesRequest request);

    @POST("createNewList")
    Observable<CreateListResponse> createNewList(@Body CreateListRequest request);

    @POST("updateExistingList")
    Observable<UpdateListResponse> updateExistingList(@Body UpdateListRequest request);

    @POST("deleteExistingList")
    Observable<DeleteListResponse> deleteExistingList(@Body DeleteListRequest request);

    /**
     * Place calls follow the same create, update and delete pattern as the list calls, with one
     * request and one response type each.
     */
    @POST("createNewPlace")
    Observable<CreatePlaceResponse> createNewPlace(@Body CreatePlaceRequest request);

    @POST("updateExistingPlace")
    Observable<UpdatePlaceResponse> updateExistingPlace(@Body UpdatePlaceRequest request);

    @POST("deleteExistingPlace")
    Observable<DeletePlaceResponse> deleteExistingPlace(@Body DeletePlaceRequest request);

    /**
     * Tour calls: getUserTours returns ToursResponse, followed by create and update calls for a
     * user tour and for one place within it.
     */
    @POST("getUserTours")
    Observable<ToursResponse> getUserTours(@Body GetUserToursRequest request);

    @POST("createNewUserTour")
    Observable<CreateUserTourResponse> createNewUserTour(@Body CreateUserTourRequest request);

    @POST("updateExistingUserTour")
    Observable<UpdateUserTourResponse> updateExistingUserTour(@Body UpdateUserTourRequest request);

    @POST("updateExistingUserTourPlace")
    Observable<UpdateTourPlaceResponse> updateExistingUserTourPlace(@Body UpdateTourPlaceRequest request);
}

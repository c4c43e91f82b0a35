/*
 * Shows a coupon-entry dialog. The pay button sends the typed code and the current user's email to
 * the data manager's redeemCoupon. On success it records an unlock of the experience, sets the
 * activity result to OK, notifies the CouponListener and shows a toast. The unlock record goes
 * through unlockTour, which first checks a comma-joined list of experience ids kept in default
 * SharedPreferences and reports each experience only once while that value lasts. It then reads
 * the last known location and sends device details, the coupon code as order id and any location
 * found.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.requests.UnlockTourRequest;
import com.milalio.barcelona.domain.entities.milalio.Coupon;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Point;

import api.ApiCallback;

import app.dialogs.AppUtils;

public class CheckDialog extends BaseDialog {

    /**
     * Both values are fixed at construction: point is handed back to the listener, and experience
     * supplies the id and language for the unlock report.
     */
    private Point point;
    private Experience experience;

    private CouponListener listener;
    @BindView(R.id.txt_check)
    TextInputEditText txt_check;

    public CheckDialog(Activity activity, CouponListener listener, Point point, Experience experience) {
        super(activity);
        this.listener = listener;
        this.point = point;
        this.experience = experience;
    }
    //Analytics
    private void unlockTour(String orderId) {
        // compruebo que no se haya creado un registro en saved previamente
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The stored value is the ids joined with a leading comma, for example ",7,9" after
        // unlocking experiences 7 and 9. The check is a substring test on that string, and the
        // empty default lets the first unlock through.
        String current_id_buy = preferences.getString("id_buy", "");
        if (current_id_buy.contains(experience.getId() + "")) {
            return;
        }

        // The id is written to preferences before any request is made, so a repeat call returns at
        // the check above even if the request later fails.
        Log.e("metrica", "createUnlockTour");

        // registro las compras que están enviandose a guardar.
        preferences.edit().putString("id_buy", preferences.getString("id_buy", "") + "," + experience.getId()).apply();

        String version = Build.VERSION.RELEASE;
        String ip = AppUtils.getLocalIpAddress();
        String manufacturer = AppUtils.getDeviceManufacturer();
        String model = AppUtils.getDeviceModel();

        // getLastLocation can succeed with a null location when no fix is cached. That case and a
        // failed task both send an empty location string, while a fix is sent as "lat, lng".
        // Listeners registered with the activity are tied to its lifecycle and are removed when it
        // stops.
        LocationServices.getFusedLocationProviderClient(getContext())
                .getLastLocation()
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {

                            // orderId is the redeemed coupon code and the unlock method is the
                            // coupon constant. The empty-string argument is the same in all three
                            // calls, and every response or error is ignored.
                            NApp.getDataManager().unlockTour(version, manufacturer, model, ip, location.getLatitude() + ", " + location.getLongitude(), experience.getId(), experience.getLanguage(), orderId, "", UnlockTourRequest.UNLOCK_METHOD_COUPON, new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean response) {
                                }

                                @Override
                                public void onError(APIError error) {
                                }
                            });
                        } else {

                            NApp.getDataManager().unlockTour(version, manufacturer, model, ip, "", experience.getId(), experience.getLanguage(), orderId, "", UnlockTourRequest.UNLOCK_METHOD_COUPON, new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean response) {
                                }

                                @Override
                                public void onError(APIError error) {
                                }
                            });
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        NApp.getDataManager().unlockTour(version, manufacturer, model, ip, "", experience.getId(), experience.getLanguage(), orderId, "", UnlockTourRequest.UNLOCK_METHOD_COUPON, new ApiCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean response) {
                            }

                            @Override
                            public void onError(APIError error) {
                            }
                        });
                    }
                });
    }

    private void submitCoupon(){

        // A current user must be present, since its email is read directly.
        String email = NApp.getDataManager().getCurrentUser().getEmail();
        String code = txt_check.getText().toString();

        // The progress indicator is hidden again in both the success and the error callback.
        showProgress();

        NApp.getDataManager()
                .redeemCoupon(code, email, new ApiCallback<Coupon>() {
                    @Override
                    public void onSuccess(Coupon response) {
                        dismissProgress();
                        // The unlock report starts before the result and listener calls, but its
                        // own request completes later and independently.
                        unlockTour(code);
                        activity.setResult(Activity.RESULT_OK);
                        // The listener receives the same point as both arguments.
                        listener.onCouponUnlocked(point, point);
                        // Toasts use the activity, which stays valid after onPayClick has already
                        // dismissed the dialog.
                        Toast.makeText(activity, R.string.message_buy_success, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(APIError error) {
                        dismissProgress();
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_check);
        // bind must follow setContentView so that txt_check and the click targets are found in the
        // inflated layout.
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        txt_check.requestFocus();
    }

    @OnClick(R.id.dialog_pay)
    void onPayClick() {
        submitCoupon();
        showProgress();
        dismiss();
    }

    @OnClick(R.id.close)
    void onCloseClick() {
        dismiss();
    }

    public interface CouponListener {
        void onCouponUnlocked(Point point, Point otherPoint);
    }
}

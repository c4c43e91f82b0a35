/*
 * Shows a non-cancelable privacy notice whose terms and policy labels are underlined and open in a
 * browser tab. Pressing continue passes false to setPrivacyShown, reports device details and the
 * last known location through sendMetric, and closes the dialog. The location lookup is
 * asynchronous and its listeners are tied to activity2, so the metric is sent after the dialog is
 * gone.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;

import api.ApiCallback;

import app.dialogs.AppUtils;

public class PrivacyDialog extends BaseDialog {


    @BindView(R.id.dialog_terms)
    TextView termsView;
    @BindView(R.id.dialog_policy)
    TextView policyView;
    /**
     * The same activity passed to the base constructor, kept for the location client and as the
     * listener scope.
     */
    Activity activity2;

    public PrivacyDialog(Activity activity) {
        super(activity);
        this.activity2 = activity;
    }


    @OnClick(R.id.dialog_continue)
    void onContinueClick() {
        // The report is started before dismiss. Its callbacks use the activity rather than the
        // dialog, so closing the dialog does not stop it.
        NApp.getDataManager().setPrivacyShown(false);
        sendDeviceInfo();
        dismiss();
    }

    private void sendDeviceInfo() {
        // Device fields are read once up front and captured by the listeners below, so every
        // branch reports the same values.
        final String osVersion = Build.VERSION.RELEASE;
        final String localIp = AppUtils.getLocalIpAddress();
        final String manufacturer = AppUtils.getDeviceManufacturer();
        final String model = AppUtils.getDeviceModel();
        LocationServices.getFusedLocationProviderClient(activity2)
                .getLastLocation()
                .addOnSuccessListener(activity2, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            // Coordinates are joined as latitude, comma, space, longitude; for
                            // example, 41.38 and 2.17 give "41.38, 2.17".
                            String coordinates = location.getLatitude() + ", " + location.getLongitude();
                            NApp.getDataManager().sendMetric(osVersion, manufacturer, model, localIp, coordinates, new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                }

                                @Override
                                public void onError(APIError error) {
                                }
                            });
                        } else {
                            // With no last known location, the metric is still sent, with an empty
                            // coordinate string.
                            NApp.getDataManager().sendMetric(osVersion, manufacturer, model, localIp, "", new ApiCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                }

                                @Override
                                public void onError(APIError error) {
                                }
                            });
                        }
                    }
                })
                .addOnFailureListener(activity2, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed lookup also reports with empty coordinates. Every branch
                        // ignores the result of sendMetric.
                        NApp.getDataManager().sendMetric(osVersion, manufacturer, model, localIp, "", new ApiCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                            }

                            @Override
                            public void onError(APIError error) {
                            }
                        });
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        ButterKnife.bind(this);
        // Back presses and outside taps are disabled, so continue is the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        underlineLinks();
    }

    private void underlineLinks() {
        SpannableString content = new SpannableString(termsView.getText());
        // Underlines the full text so that the label reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        termsView.setText(content);
        SpannableString content2 = new SpannableString(policyView.getText());
        content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
        policyView.setText(content2);
    }

    @OnClick(R.id.dialog_terms)
    void onTermsClick() {
        AppUtils.openUrlInChromeTab("https://www.app.example/legal/terms-and-conditions/", getContext());
    }

    @OnClick(R.id.dialog_policy)
    void onPolicyClick() {
        AppUtils.openUrlInChromeTab("https://www.app.example/legal/privacy-policy/", getContext());
    }
}

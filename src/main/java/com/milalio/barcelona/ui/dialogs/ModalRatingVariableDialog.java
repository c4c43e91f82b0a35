/*
 * Shows one of three rating prompts, chosen by dialogType, and routes the two buttons between
 * them. Type 1 asks whether the user likes the app: yes opens type 3 and no opens type 2. Type 2
 * asks for feedback, and its yes button starts an email intent. Type 3 asks for a store rating:
 * yes records the disable_rating preference and runs the Play in-app review flow, falling back to
 * the store page, while no only records the preference. Each button dismisses this dialog first,
 * so the next prompt replaces it.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.milalio.barcelona.R;

import app.dialogs.AppUtils;

public class ModalRatingVariableDialog extends BaseDialog {

    @BindView(R.id.dialog_info)
    TextView info;

    @BindView(R.id.dialog_ok)
    Button dialog_ok;

    @BindView(R.id.dialog_exit)
    Button dialog_exit;

    /**
     * The values 1, 2 and 3 select the prompt. Any other value keeps the layout's own texts and
     * makes both buttons only dismiss.
     */
    int dialogType;

    public ModalRatingVariableDialog(Activity activity, int dialogType) {
        super(activity);
        this.dialogType = dialogType;
    }

    @OnClick(R.id.dialog_ok)
    void onClickNext() {
        // Dismissed first so that the follow-up dialog, email app or review sheet is not stacked
        // over this prompt.
        dismiss();
        switch (dialogType) {
            case 1:
                //like
                new ModalRatingVariableDialog(activity, 3).show();
                break;
            case 2:
                //dislike
                try {
                    // Any failure here, such as no app being able to handle the intent, is logged
                    // and otherwise ignored.
                    Intent intent = AppUtils.createEmailIntent("info@app.example");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Log.e("ModalRating", e.getLocalizedMessage(), e);
                }
                break;
            case 3:
                try {
                    // The flag is written before the review request, so the prompt stays disabled
                    // even if the review flow fails or is never shown. RatingDialog reads the same
                    // key.
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("disable_rating", true);
                    editor.apply();
                    // Create an instance of the ReviewManager
                    ReviewManager manager = ReviewManagerFactory.create(activity);
                    Task<ReviewInfo> request = manager.requestReviewFlow();

                    // Request the review info, then launch the review flow
                    request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                        @Override
                        public void onComplete(Task<ReviewInfo> task) {
                            // A failed request never shows the review sheet, so the store page is
                            // opened instead and the user can still rate.
                            if (task.isSuccessful()) {
                                // We got the ReviewInfo object
                                ReviewInfo reviewInfo = task.getResult();

                                // Success of the flow task triggers the success toast, and failure
                                // of the flow task triggers the failure toast.
                                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                                flow.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Toast.makeText(activity, R.string.txt_rating_fail, Toast.LENGTH_SHORT).show();
                                    }
                                }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            Toast.makeText(activity, R.string.txt_rating_success, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });


                            } else {
                                // The review info could not be obtained, fall back to the store page
                                AppUtils.openInPlayStore(getContext(), activity.getPackageName());
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        // Failure is already handled by the else branch of the complete listener,
                        // which also runs for failed tasks, so nothing is done here.
                        @Override
                        public void onFailure(Exception e) {

                        }
                    });


                } catch (Exception e) {
                    // Errors thrown while building the request are logged. By then the preference
                    // may already be saved.
                    Log.e("ModalRating", e.getLocalizedMessage(), e);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modal_variable);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        info = findViewById(R.id.dialog_info);
        dialog_ok = findViewById(R.id.dialog_ok);
        dialog_exit = findViewById(R.id.dialog_exit);

        // Only the texts differ between types. The buttons and their handlers are the same for all
        // three.
        switch (dialogType) {
            case 1:
                info.setText(activity.getResources().getString(R.string.txt_like));
                dialog_ok.setText(activity.getResources().getString(R.string.txt_yes));
                dialog_exit.setText(activity.getResources().getString(R.string.txt_no));
                break;
            case 2:
                info.setText(activity.getResources().getString(R.string.txt_feedback));
                dialog_ok.setText(activity.getResources().getString(R.string.txt_yes_feedback));
                dialog_exit.setText(activity.getResources().getString(R.string.txt_no_feedback));
                break;
            case 3:
                info.setText(activity.getResources().getString(R.string.txt_rating_feedback));
                dialog_ok.setText(activity.getResources().getString(R.string.txt_yes_feedback));
                dialog_exit.setText(activity.getResources().getString(R.string.txt_no_feedback));
                break;
        }
    }

    @OnClick(R.id.dialog_exit)
    void onExitClick() {
        dismiss();
        // Type 2 has no case, so declining feedback just closes the dialog.
        switch (dialogType) {
            case 1:
                // not liked, then ask for feedback
                new ModalRatingVariableDialog(activity, 2).show();
                break;
            case 3:
                // Declining the store rating also sets disable_rating, which makes RatingDialog
                // stop offering these prompts.
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("disable_rating", true);
                editor.apply();
                break;
        }
    }

    /**
     * Closes without writing any preference.
     */
    @OnClick(R.id.close)
    void onCloseClick() {
        dismiss();
    }


}

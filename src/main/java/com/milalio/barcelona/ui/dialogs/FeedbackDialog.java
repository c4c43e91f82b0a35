/*
 * Collects free-text feedback for an experience. Both buttons call the overridden dismiss(), and
 * Dialog.cancel() from a back press or an outside touch ends there too. That method hides the
 * keyboard, stores the trimmed text on the Experience, calls the RatingCallback's onCouponUnlocked
 * with the point twice, and then closes. The keyboard is opened in onStart so typing can begin at
 * once.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Point;

import app.dialogs.DialogUtils;

public class FeedbackDialog extends BaseDialog {
    private Experience experience;
    private Point point;
    private final RatingDialog.RatingCallback listener;

    @BindView(R.id.et_rating_text)
    EditText et_rating_text;

    public FeedbackDialog(Activity activity, RatingDialog.RatingCallback listener, Experience tour, Point point) {
        super(activity);
        this.listener = listener;
        experience = tour;
        this.point = point;
    }

    private void saveFeedbackAndClose() {
        showProgress();
        // Blank input still saves: trim() turns it into "" and that value is passed on.
        String rating_text = et_rating_text.getText().toString().trim();

        saveRating(rating_text);

        dismissProgress();
    }

    private void saveRating(String rating_text) {

        experience.setTourRateImprove(rating_text);
        // The callback receives the same point as both arguments.
        listener.onCouponUnlocked(point, point);
    }

    @Override
    public void dismiss() {
        // The save runs synchronously before super.dismiss(), so the listener is notified while
        // the dialog is still showing.
        DialogUtils.Companion.hideSoftKeyboard(et_rating_text, activity);
        saveFeedbackAndClose();
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the dialog is shown, so the keyboard opens on every show.
        DialogUtils.Companion.showSoftKeyboard(et_rating_text, activity);
    }

    @OnClick(R.id.iv_close)
    void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.b_rating)
    void onRatingClick() {
        dismiss();
    }
}

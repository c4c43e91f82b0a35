/*
 * Collects a star rating and optional text for an experience and writes them onto it. It then
 * either unlocks through the callback or hands off to a follow-up dialog. markRatedOnce decides
 * whether this is the first rating of the experience id, and only then can a store prompt or
 * FeedbackDialog follow. The soft keyboard is shown on start and hidden on dismiss.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Point;

import java.util.Arrays;
import java.util.List;

import app.dialogs.DialogUtils;

public class RatingDialog extends BaseDialog {

    private RatingCallback listener;

    @BindView(R.id.rb_rating)
    RatingBar rb_rating;

    @BindView(R.id.et_rating_text)
    EditText et_rating_text;

    private Experience experience;
    private Point point;

    public RatingDialog(Activity activity, RatingCallback listener, Experience experience, Point point) {
        super(activity);
        this.listener = listener;
        this.experience = experience;
        this.point = point;
    }

    /**
     * Returns true only the first time an id is seen while disable_rating is unset, and records
     * that id. All ids live in one string that starts with a comma: with "" stored, id 7 makes it
     * ",7", which splits into "" and "7", so a second rating of 7 returns false.
     */
    private boolean markRatedOnce() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Rated ids are stored comma-separated; compare whole entries, not substrings
        List<String> ratedIds = Arrays.asList(prefs.getString("id_rating", "").split(","));
        //Mark rated only once
        if (!ratedIds.contains(experience.getId() + "") && !prefs.getBoolean("disable_rating", false)) {
            Log.e("metrica", "rating");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("id_rating", prefs.getString("id_rating", "") + "," + experience.getId());
            editor.apply();
            return true;
        }
        return false;
    }

    private void submitRating() {
        float rate = rb_rating.getRating();
        String rate_text = et_rating_text.getText().toString().trim();

        experience.setTourRate(rate);
        experience.setTourRateText(rate_text);

        activity.setResult(Activity.RESULT_OK);

        // A repeat rating unlocks directly. On a first rating, 4 or more also opens the store
        // prompt, and below 4 with text unlocks. Below 4 without text, for example 3.5 and blank,
        // goes to FeedbackDialog without unlocking here.
        if (!markRatedOnce()) {
            finishRating();
        } else {
            if (rate >= 4) {
                new ModalRatingVariableDialog(activity, 3).show();
                finishRating();
            } else {
                if (!rate_text.isEmpty()) {
                    finishRating();
                } else {
                    new FeedbackDialog(activity, listener, experience, point).show();
                }
            }
        }

    }

    private void finishRating() {
        // Progress is hidden as soon as the callback returns. The same point is passed as both
        // arguments.
        showProgress();
        listener.onCouponUnlocked(point, point);
        dismissProgress();
    }

    @Override
    public void dismiss() {
        DialogUtils.Companion.hideSoftKeyboard(et_rating_text, activity);
        super.dismiss();
    }

    @OnClick(R.id.b_rating)
    void onRatingClick() {
        // Submitting before dismiss lets any follow-up dialog be shown while this one is still
        // open.
        submitRating();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Prefilled from getTourRateFake, not from the rate that submitRating writes with
        // setTourRate.
        rb_rating.setRating(experience.getTourRateFake());
        et_rating_text.setText(experience.getTourRateText());
    }

    @Override
    protected void onStart() {
        super.onStart();
        DialogUtils.Companion.showSoftKeyboard(et_rating_text, activity);
    }

    @OnClick(R.id.iv_close)
    void onCloseClick() {
        dismiss();
    }

    public interface RatingCallback {
        void onCouponUnlocked(Point first, Point second);
    }
}

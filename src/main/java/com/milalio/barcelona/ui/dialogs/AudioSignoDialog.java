/*
 * Lets the current user choose between two display modes with two radio buttons and saves the
 * choice to the server. onCreate checks the button that matches the stored mode. On select, the
 * update is sent through the data manager. On success the mode is stored on the local user, and
 * the SignoListener is told to open the point, open the player or finish, in that order of
 * preference.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.NApp;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.APIError;
import com.milalio.barcelona.data.milalio.responses.AudioResponse;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Point;
import com.milalio.barcelona.domain.entities.milalio.User;

import api.ApiCallback;

public class AudioSignoDialog extends BaseDialog {

    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;

    private SignoListener listener;
    /**
     * point and experience are both optional. Which of them is non-null decides the listener call
     * after a successful save.
     */
    private Point point;
    private Experience experience;

    public AudioSignoDialog(
            Activity activity,
            SignoListener listener,
            Experience experience,
            Point point) {
        super(activity);
        this.listener = listener;
        this.experience = experience;
        this.point = point;
    }

    /**
     * Starts from the stored mode and overrides it with the checked button: rb1 gives 1 and rb2
     * gives 2. For example, a stored mode of 2 with rb1 checked sends 1.
     */
    private void saveDisplayMode() {
        int id = NApp.getDataManager().getCurrentUser().getId();
        int val = NApp.getDataManager().getCurrentUser().getDisplaymode();

        if (rb1.isChecked()) {
            val = 1;
        }

        if (rb2.isChecked()) {
            val = 2;
        }

        showProgress();

        // A final copy is needed because the anonymous callback reads it.
        int finalVal = val;
        NApp.getDataManager()
                .updateDisplayMode(
                        id,
                        val,
                        new ApiCallback<AudioResponse>() {
                            @Override
                            public void onError(APIError error) {
                                dismissProgress();
                                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(AudioResponse response) {
                                dismissProgress();
                                activity.setResult(Activity.RESULT_OK);
                                // The local user copy changes only after the server accepts the
                                // update.
                                User user = NApp.getDataManager().getCurrentUser();
                                user.setDisplaymode(finalVal);
                                NApp.getDataManager().saveUser(user);
                                try {
                                    // A point takes priority over an experience. With neither,
                                    // onFinished is called.
                                    if (point != null) {
                                        listener.onPointSelected(point);
                                    } else if (experience != null) {
                                        listener.onOpenPlayer(null);
                                    } else {
                                        listener.onFinished();
                                    }

                                } catch (Exception e) {
                                    // errors from the listener are ignored
                                }
                            }
                        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb1.setText(R.string.audio);
        rb2.setText(R.string.signos);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 1 and 0 check rb1, and 2 checks rb2. Any other value leaves both unchecked.
        int val = NApp.getDataManager().getCurrentUser().getDisplaymode();

        if (val == 1) {
            rb1.setChecked(true);
        }

        if (val == 2) {
            rb2.setChecked(true);
        }

        if (val == 0) {
            rb1.setChecked(true);
        }
    }

    @OnClick(R.id.dialog_select)
    void onSelectClick() {
        // The request is asynchronous, so the dialog is dismissed before its callback arrives.
        saveDisplayMode();
        showProgress();
        this.dismiss();
    }

    @OnClick(R.id.close)
    void onCloseClick() {
        this.dismiss();
    }

    public interface SignoListener {
        void onPointSelected(Point point);

        void onFinished();

        void onOpenPlayer(AudioPlayerDialog.PlayerCallback listener);
    }
}

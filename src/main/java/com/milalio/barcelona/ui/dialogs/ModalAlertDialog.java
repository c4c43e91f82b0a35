/*
 * Shows an alert that must be answered. It is neither cancelable nor closed by outside touches, so
 * only its buttons close it. OK sets the activity result to OK and passes the point to
 * AlertListener.onAccept, while close and exit both call onCancel before dismissing.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Point;

public class ModalAlertDialog extends BaseDialog {

    private AlertListener listener;
    private Point point;

    public ModalAlertDialog(Activity activity, AlertListener listener, Point point) {
        super(activity);
        this.listener = listener;
        this.point = point;
    }

    /**
     * RESULT_OK is set before onAccept runs, and progress is shown and hidden within the same
     * synchronous call.
     */
    private void confirmAlert(){
        showProgress();
        activity.setResult(Activity.RESULT_OK);
        listener.onAccept(point);
        dismissProgress();
    }


    @OnClick(R.id.dialog_ok)
    void onClickNext(){
        showProgress();
        confirmAlert();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_modal_alert);
        ButterKnife.bind(this);

        // With cancel disabled, a back press does nothing, so onCancel is reached only through the
        // close and exit buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @OnClick(R.id.close)
    void onCloseClick() {
        listener.onCancel();
        dismiss();
    }

    @OnClick(R.id.dialog_exit)
    void onExitClick() {
        listener.onCancel();
        dismiss();
    }

    /**
     * Each button press calls exactly one of these methods.
     */
    public interface AlertListener {
        void onAccept(Point point);

        void onCancel();
    }
}

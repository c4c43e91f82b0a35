/*
 * Confirms an action on one point or a pair of points. OK sets the activity result to OK and calls
 * onAcceptPoint or onAcceptPair on the ModalListener, depending on whether a second point was
 * given. Close and exit call onCancel before dismissing.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Point;

public class ModalDialog extends BaseDialog {

    private ModalListener listener;
    private Point point;
    private Point secondPoint;

    public ModalDialog(Activity activity, ModalListener listener, Point point, Point secondPoint) {
        super(activity);
        this.listener = listener;
        this.point = point;
        this.secondPoint = secondPoint;
    }

    private void confirmModal(){
        // Everything here is synchronous, and RESULT_OK is set before either accept callback runs.
        showProgress();
        activity.setResult(Activity.RESULT_OK);
        // A null second point selects onAcceptPoint; otherwise both points go to onAcceptPair.
        if (secondPoint == null) {
            listener.onAcceptPoint(point);
        } else {
            listener.onAcceptPair(point, secondPoint);
        }
        dismissProgress();
    }


    /**
     * Progress is shown, confirmModal runs the listener, and only then is the dialog dismissed.
     */
    @OnClick(R.id.dialog_ok)
    void onClickNext(){
        showProgress();
        confirmModal();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_modal);
        ButterKnife.bind(this);

        // Because the dialog is cancelable, a back press or an outside touch dismisses it without
        // calling onCancel, unlike the close and exit buttons.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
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
     * Each button press calls exactly one of these methods; a back press or an outside touch calls
     * none.
     */
    public interface ModalListener {
        void onAcceptPoint(Point point);

        void onAcceptPair(Point point, Point secondPoint);

        void onCancel();
    }
}

/*
 * Asks the user to confirm a delete. The OK button sets the activity result to OK, calls
 * DeleteListener.onDelete and closes. The close and exit buttons, back press and outside touches
 * only dismiss and never call the listener.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.barcelona.R;

public class DeleteDialog extends BaseDialog {

    private DeleteListener listener;

    public DeleteDialog(Activity activity, DeleteListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Runs synchronously: progress is shown and hidden around the listener call, and RESULT_OK is
     * set before onDelete runs.
     */
    private void confirmDelete(){
        showProgress();
        activity.setResult(Activity.RESULT_OK);
        listener.onDelete();
        dismissProgress();
    }


    @OnClick(R.id.dialog_ok)
    void onClickNext(){
        showProgress();
        confirmDelete();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_modal_delete);
        ButterKnife.bind(this);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.close)
    void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.dialog_exit)
    void onExitClick() {
        dismiss();
    }

    /**
     * onDelete is the only callback, so cancelling notifies nothing.
     */
    public interface DeleteListener {
        void onDelete();
    }
}

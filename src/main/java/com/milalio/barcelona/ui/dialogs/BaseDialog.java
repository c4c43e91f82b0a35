/*
 * Base for the app's dialogs. The constructor picks a window theme, onCreate stretches the window
 * to full screen with a transparent background, and the class lazily holds one loading dialog that
 * subclasses show and hide around work. Subclasses call super.onCreate before setContentView, so
 * the no-title feature is requested in time.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.milalio.barcelona.R;

import dialogs.LoadingDialog;

public abstract class BaseDialog extends Dialog {

    protected Activity activity;
    private LoadingDialog progressDialog;

    /**
     * Uses the themeModal style instead of CustomDialog.
     */
    protected BaseDialog(Activity activity, boolean isPlayActivity) {
        super(activity, R.style.themeModal);
        this.activity = activity;
    }

    protected BaseDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the loading dialog on first use and reuses that same instance afterwards.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}

/*
 * Gives every subclass one lazily created loading dialog that it can show and hide; both calls do
 * nothing while the activity is finishing, and a call is ignored when the dialog is already in the
 * requested state.
 */
package com.milalio.barcelona.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity
{
    private LoadingDialog loadingDialog;

    public void hideLoadingDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            if (!isFinishing())
            {
                loadingDialog.dismiss();
            }
        }
    }

    public void showLoadingDialog()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
        }

        if (!loadingDialog.isShowing())
        {
            if (!isFinishing())
            {
                loadingDialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}

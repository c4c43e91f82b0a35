/*
 * Custom view that inflates the backup password layout into itself and hands out the typed text on
 * request.
 */
package com.milalio.barcelona.ui.wallet.backup;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.milalio.barcelona.R;

/**
 * The backup dialog's content: the password field that the keystore copy is locked with.
 */
public class BackupView extends FrameLayout {

    public BackupView(Context context) {
        super(context);
        inflate(context, R.layout.layout_dialog_backup, this);
    }

    /**
     * The field is looked up and read on each call, so this returns whatever is typed at that
     * moment.
     */
    public String getPassword() {
        return ((EditText) findViewById(R.id.password)).getText().toString();
    }
}

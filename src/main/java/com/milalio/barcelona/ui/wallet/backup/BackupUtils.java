/*
 * Static helpers for the wallet backup screens: two share-chooser launchers, one for plain text
 * and one for an image file, and a password dialog that reports its outcome to an
 * ExportWalletDialogButtonHandler. Both share methods start the chooser for a result with
 * WalletConstants.SHARE_REQUEST_CODE, so the calling activity's onActivityResult sees that code
 * when the chooser returns.
 */
package com.milalio.barcelona.ui.wallet.backup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.wallet.WalletConstants;
import com.milalio.barcelona.ui.wallet.handlers.ExportWalletDialogButtonHandler;

import app.dialogs.KeyboardUtils;

import java.io.File;

public class BackupUtils {
    public static void openShareDialog(AppCompatActivity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // The subject is fixed to "Keystore" whatever text is shared.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Keystore");
        intent.putExtra(Intent.EXTRA_TEXT, text);

        activity.startActivityForResult(Intent.createChooser(intent, "Share via"),
                WalletConstants.SHARE_REQUEST_CODE);
    }

    public static void showBackupDialog(Context context, ExportWalletDialogButtonHandler handler) {
        // Without a handler no dialog is shown, since neither button would have anywhere to
        // report.
        if (handler == null) return;
        BackupView view = new BackupView(context);
        buildDialog(context)
                .setView(view)
                .setPositiveButton(R.string.UTILS_ACCEPT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The password is read from the BackupView at the moment the button is
                        // pressed, and only then is the keyboard hidden.
                        handler.onButtonPositiveClicked(view.getPassword());
                        KeyboardUtils.hideKeyboard(context, view.findViewById(R.id.password));
                    }
                })
                .setNegativeButton(R.string.UTILS_CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.onButtonNegativeClicked();
                        KeyboardUtils.hideKeyboard(context, view.findViewById(R.id.password));
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal by back press or outside touch also hides the keyboard,
                        // covering the paths that skip both buttons.
                        KeyboardUtils.hideKeyboard(context, view.findViewById(R.id.password));
                    }
                })
                .create()
                .show();
        // The delay lets the dialog appear before the keyboard is shown for the password field.
        // The no-argument Handler uses the calling thread's looper, so this must be called on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(() -> KeyboardUtils.showKeyboard(context, view.findViewById(R.id.password)), 500);
    }

    public static void openShareDialog(AppCompatActivity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity.getApplicationContext(), "com.milalio.barcelona.fileprovider", file));

        activity.startActivityForResult(Intent.createChooser(intent, "Share via"),
                WalletConstants.SHARE_REQUEST_CODE);
    }

    private static AlertDialog.Builder buildDialog(Context context) {
        return new AlertDialog.Builder(context);
    }
}

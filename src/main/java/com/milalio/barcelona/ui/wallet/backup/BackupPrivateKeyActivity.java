/*
 * Shows a private key passed in the launching intent as text and as a QR image, and lets the user
 * export that QR as a picture to share. onStart reads the key from the "extra.key" extra and fills
 * the views. The export button then checks storage permissions on Android M and later, either
 * exporting at once or asking and resuming from the permission callback. Export draws the QR
 * container into a bitmap, writes it as privatekey.png under a Pictures folder in the cache
 * directory, and hands the file to BackupUtils for a share chooser. onDestroy deletes that same
 * path, so both methods must agree on the folder and file name.
 */
package com.milalio.barcelona.ui.wallet.backup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.activities.BaseActivity;
import com.milalio.barcelona.ui.components.NToolbar;
import com.milalio.barcelona.ui.wallet.viewmodel.wallets.WalletUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BackupPrivateKeyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    NToolbar toolbar;
    @BindView(R.id.qr_image)
    ImageView qrImage;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.qr_container)
    LinearLayout qrContainer;
    @BindView(R.id.export_action)
    Button exportAction;

    /**
     * Ties the permission request in onClick to the branch in onRequestPermissionsResult; using
     * the same value in both places is what lets the export resume after the user answers.
     */
    private static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 1123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_private_key);
        // Binding must follow setContentView so the annotated fields find their views, and must
        // precede initToolbar, which uses toolbar.
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setToolbarTitle(getString(R.string.export_private_key_title));
        toolbar.setType(NToolbar.Type.BACK);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so returning to the screen re-reads the extra
        // and rebuilds the text and QR image.
        obtainPrivateKey();
    }

    private void obtainPrivateKey() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras nothing is shown and the export button gets no listener; a bundle
            // lacking the key yields null from getString, which is passed on as is.
            setPrivateKey(extras.getString("extra.key"));
        }
    }

    private void setPrivateKey(String privateKey) {
        address.setText(privateKey);
        // The export listener is attached only here, once a key has been set, so export is
        // reachable only after the views have been filled.
        exportAction.setOnClickListener(this);

        try {
            Bitmap image = WalletUtils.Companion.createQRImage(this, privateKey);
            qrImage.setImageBitmap(image);
            qrImage.setColorFilter(Color.parseColor("#fff"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasStoragePermissionWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasStoragePermissionRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Both permissions must be granted; if either is missing, both are requested together
            // and export waits for the callback.
            if (hasStoragePermissionWrite != PackageManager.PERMISSION_GRANTED ||
                    hasStoragePermissionRead != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        },
                        READ_STORAGE_PERMISSION_REQUEST_CODE);
            } else {
                exportQR();
            }
        } else {
            exportQR();
        }
    }

    // Renders the QR container to a PNG in the app's private cache and shares it.
    private void exportQR() {
        File file;
        // The container must already be laid out, because its current width and height size the
        // bitmap, and a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(qrContainer.getWidth(), qrContainer.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Paints white first so that transparent parts of the container come out white in the PNG
        // rather than clear.
        canvas.drawColor(Color.WHITE);

        qrContainer.layout(qrContainer.getLeft(), qrContainer.getTop(), qrContainer.getRight(),
                qrContainer.getBottom());
        qrContainer.draw(canvas);

        File dir = new File(getCacheDir(), "Pictures");
        if (!dir.exists()) {
            dir.mkdir();
        }
        file = new File(dir, "privatekey.png");
        try {
            // createNewFile just returns false when the file already exists, and the stream below
            // truncates it, so each export overwrites the same privatekey.png.
            file.createNewFile();

            FileOutputStream ostream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.close();
        } catch (IOException e) {
            Log.e("Milalio-wallet", "ERROR!: " + e.getMessage());
            e.printStackTrace();
            // On a write failure the share dialog is skipped.
            return;
        }
        BackupUtils.openShareDialog(this, file);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_STORAGE_PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, counts as not
                // granted; a denial does nothing further.
                boolean allGranted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    exportQR();
                }
                break;
        }
    }

    // Deletes the exported QR image when the screen goes away.
    @Override
    protected void onDestroy() {
        File dir = new File(getCacheDir(), "Pictures");
        if (dir.exists()) {
            File file = new File(dir, "privatekey.png");
            if (file.exists()) {
                file.delete();
            }
        }
        super.onDestroy();
    }
}

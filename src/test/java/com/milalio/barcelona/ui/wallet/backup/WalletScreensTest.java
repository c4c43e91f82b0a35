/*
 * Drives the wallet backup screens under Robolectric with native graphics, so QR bitmaps hold real
 * pixels that ZXing can read back. Screens are launched through start, which passes an address or
 * key as the "extra.key" intent extra. shared unwraps the chooser a screen launches to reach the
 * actual share intent. The tests cover showing and copying an address, and exporting a key's QR
 * image through the file provider, including its deletion when the screen is destroyed. They also
 * cover the password dialog that leads to sharing a keystore.
 */
package com.milalio.barcelona.ui.wallet.backup;

import static com.milalio.barcelona.ui.wallet.WalletsViewModelTest.ADDRESS;
import static com.milalio.barcelona.ui.wallet.WalletsViewModelTest.KEY;
import static start.Host.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.milalio.barcelona.R;
import com.milalio.barcelona.data.wallet.Wallet;
import com.milalio.barcelona.ui.wallet.handlers.ExportWalletDialogButtonHandler;
import com.milalio.barcelona.ui.wallet.viewmodel.wallets.WalletsViewModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.web3j.crypto.WalletUtils;

/**
 * NATIVE mode renders bitmaps for real; qrText depends on that to find a code in the image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup takes the activity through create, start and resume, so its views are populated when
     * it is returned.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> screen, String key) {
        return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra("extra.key", key)).setup();
    }

    /**
     * Copies the bitmap into an ARGB int array and decodes it as a QR code; decode throws when no
     * code is found, which fails the test.
     */
    private static String qrText(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Takes the next activity started for result, requires it to be a chooser, and returns the
     * intent it wraps in EXTRA_INTENT.
     */
    private static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void addressScreenShowsTheAddressAndItsQrAndCopiesIt() throws Exception {
        Activity screen = start(ShowWalletAddressActivity.class, ADDRESS).get();
        assertEquals(ADDRESS, ((TextView) screen.findViewById(R.id.address)).getText().toString());
        ImageView qr = screen.findViewById(R.id.qr_image);
        // Decoding the QR proves the image encodes the address, not merely that an image is shown.
        assertEquals(ADDRESS, qrText(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // Clicking copy must place the address as the first item of the primary clip.
        screen.findViewById(R.id.copy_action).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ADDRESS, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void keyScreenExportsTheQrImageThroughTheFileProvider() throws Exception {
        // Storage permissions are granted first so the export does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<BackupPrivateKeyActivity> controller = start(BackupPrivateKeyActivity.class, KEY);
        Activity screen = controller.get();
        assertEquals(KEY, ((TextView) screen.findViewById(R.id.address)).getText().toString());

        screen.findViewById(R.id.export_action).performClick();
        Intent send = shared(screen);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is exposed as a content URI of the app's file provider under a pictures path,
        // not as a plain file path.
        assertEquals("content://com.milalio.barcelona.fileprovider/pictures/privatekey.png", uri.toString());
        // The image stays in the app's own cache, out of the shared storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures/privatekey.png").exists());
        File image = new File(screen.getCacheDir(), "Pictures/privatekey.png");
        byte[] png = Files.readAllBytes(image.toPath());
        // Decoding the written PNG proves the shared file encodes the private key itself.
        assertEquals(KEY, qrText(BitmapFactory.decodeByteArray(png, 0, png.length)));

        // Tearing the activity down must delete the cached image, so the key file does not outlive
        // the screen.
        controller.pause().stop().destroy();
        assertFalse(image.exists());
    }

    @Test
    public void backupDialogPasswordLeadsToTheKeystoreExportAndItsShareDialog() throws Exception {
        WalletsViewModel model = new WalletsViewModel(context);
        model.getDefaultWallet().observeForever(w -> { });
        model.getExportedStore().observeForever(s -> { });
        model.importPrivateKey(KEY);
        idleUntil(() -> model.getDefaultWallet().getValue() != null);
        Wallet wallet = model.getDefaultWallet().getValue();
        // The activity only hosts the dialog and the share chooser; its key extra plays no part in
        // this test.
        BackupPrivateKeyActivity screen = start(BackupPrivateKeyActivity.class, KEY).get();

        BackupUtils.showBackupDialog(screen, new ExportWalletDialogButtonHandler() {
            @Override public void onButtonPositiveClicked(String password) { model.exportWallet(wallet, password); }
            @Override public void onButtonNegativeClicked() { }
        });
        // The test takes the dialog from Robolectric's record of the most recently shown one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText("backup pw");
        // The positive button hands the typed password to the handler, which starts the keystore
        // export.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> model.getExportedStore().getValue() != null);
        BackupUtils.openShareDialog(screen, model.getExportedStore().getValue());

        Intent send = shared(screen);
        assertEquals("Keystore", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the keystore JSON itself, so decrypting it with the dialog password
        // must yield ADDRESS.
        assertEquals(ADDRESS, WalletUtils.loadJsonCredentials("backup pw", send.getStringExtra(Intent.EXTRA_TEXT)).getAddress());
    }
}

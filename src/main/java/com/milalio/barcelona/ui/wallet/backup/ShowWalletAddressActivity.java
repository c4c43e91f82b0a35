/*
 * Shows a wallet address from the "extra.key" intent extra as text and as a QR image, with a
 * button that copies the address to the clipboard. onStart fills the views each time the screen
 * becomes visible. The copy listener is attached only after an address has been set, and the
 * copied value is read back from the text view so it matches what is displayed.
 */
package com.milalio.barcelona.ui.wallet.backup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.activities.BaseActivity;
import com.milalio.barcelona.ui.components.NToolbar;
import com.milalio.barcelona.ui.wallet.viewmodel.wallets.WalletUtils;

public class ShowWalletAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    NToolbar toolbar;
    @BindView(R.id.qr_image)
    ImageView qrImage;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.qr_container)
    LinearLayout qrContainer;
    @BindView(R.id.copy_action)
    Button copyAction;

    private static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 1123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wallet_address);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setToolbarTitle(getString(R.string.suggestion_this_is_your_address));
        toolbar.setType(NToolbar.Type.BACK);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onStart() {
        super.onStart();
        obtainAddress();
    }

    private void obtainAddress() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras the screen stays empty and the copy button has no listener.
            setAddress(extras.getString("extra.key"));
        }
    }

    private void setAddress(String walletAddress) {
        address.setText(walletAddress);
        copyAction.setOnClickListener(this);

        try {
            Bitmap image = WalletUtils.Companion.createQRImage(this, walletAddress);
            qrImage.setImageBitmap(image);
            qrImage.setColorFilter(Color.parseColor("#fff"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument is only the clip's label; the clip content is the address text
        // currently shown.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.copy_done), address.getText().toString()));
    }
}

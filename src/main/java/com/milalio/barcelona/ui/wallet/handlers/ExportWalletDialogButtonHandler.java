/*
 * Callback pair for the export dialog; only the confirm path carries a value.
 */
package com.milalio.barcelona.ui.wallet.handlers;

/**
 * The buttons of the keystore backup dialog; the positive one brings the password typed in it.
 */
public interface ExportWalletDialogButtonHandler {

    void onButtonPositiveClicked(String password);

    void onButtonNegativeClicked();
}

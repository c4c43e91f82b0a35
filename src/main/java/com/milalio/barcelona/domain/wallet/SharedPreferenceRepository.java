/*
 * Stores and reads one value, the current wallet address, in the app's default preferences file,
 * so every instance made from any context of the same app sees the same value.
 */
package com.milalio.barcelona.domain.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wallet settings kept in the app's default preferences.
 */
public class SharedPreferenceRepository {

    private static final String CURRENT_WALLET_ADDRESS = "current_wallet_address";

    private final SharedPreferences preferences;

    public SharedPreferenceRepository(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns null until an address has been set.
     */
    public String getCurrentWalletAddress() {
        return preferences.getString(CURRENT_WALLET_ADDRESS, null);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a
     * following get already returns the new address; passing null removes the key.
     */
    public void setCurrentWalletAddress(String address) {
        preferences.edit().putString(CURRENT_WALLET_ADDRESS, address).apply();
    }
}

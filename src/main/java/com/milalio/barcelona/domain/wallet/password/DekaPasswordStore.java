/*
 * Makes, keeps and returns per-wallet passwords in a preferences file of their own. The key is the
 * wallet address in lower case, so lookups ignore the letter case of the address. Every method is
 * lazy and does its work only when subscribed.
 */
package com.milalio.barcelona.domain.wallet.password;

import android.content.Context;
import android.content.SharedPreferences;

import com.milalio.barcelona.data.wallet.Wallet;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.security.SecureRandom;

import org.web3j.utils.Numeric;

/**
 * Each wallet is locked with a random password that the app makes and keeps on the device, in
 * private preferences keyed by the wallet's address, so the user never types one.
 */
public class DekaPasswordStore implements PasswordStore {

    private final SharedPreferences preferences;

    public DekaPasswordStore(Context context) {
        preferences = context.getSharedPreferences("wallet_passwords", Context.MODE_PRIVATE);
    }

    @Override
    public Single<String> generatePassword() {
        return Single.fromCallable(() -> {
            // 32 random bytes become 64 lowercase hex characters with no 0x prefix.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            return Numeric.toHexStringNoPrefix(bytes);
        });
    }

    // Fails when no password is kept for the wallet.
    @Override
    public Single<String> getPassword(Wallet wallet) {
        // RxJava 2 does not allow fromCallable to return null, so a missing key surfaces as a
        // NullPointerException error.
        return Single.fromCallable(() -> preferences.getString(wallet.getAddress().toLowerCase(), null));
    }

    @Override
    public Completable setPassword(Wallet wallet, String password) {
        return Completable.fromAction(() -> {
            // commit() writes synchronously and reports whether it worked, so a failed write ends
            // the Completable with an error instead of passing silently.
            if (!preferences.edit().putString(wallet.getAddress().toLowerCase(), password).commit()) {
                throw new Exception("password not stored");
            }
        });
    }
}

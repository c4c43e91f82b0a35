package com.milalio.barcelona.domain.wallet.password;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.milalio.barcelona.data.wallet.Wallet;

/**
 * Generates passwords, and reads or stores a wallet's password, each as an asynchronous Rx result.
 */
public interface PasswordStore {
    Single<String> generatePassword();
    Single<String> getPassword(Wallet wallet);
    Completable setPassword(Wallet wallet, String password);
}

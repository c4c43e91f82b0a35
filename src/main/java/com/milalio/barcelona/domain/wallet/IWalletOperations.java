/*
 * Declares the app-level wallet operations as RxJava results: creating, listing, finding and
 * deleting wallets, choosing a default, reading balances as a string map, and exporting or
 * importing keys. Unlike the keystore service, only exportWallet and importKeystoreToWallet take a
 * password.
 */
package com.milalio.barcelona.domain.wallet;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.milalio.barcelona.data.wallet.Wallet;

import java.util.List;
import java.util.Map;

public interface IWalletOperations {


    Single<Wallet> createWallet();

    Single<List<Wallet>> fetchWallets();

    Completable setDefaultWallet(Wallet wallet);

    Single<Wallet> getDefaultWallet();

    Single<Map<String, String>> getBalance(Wallet wallet);

    Single<Wallet> findWallet(String address);

    Single<List<Wallet>> deleteWallet(Wallet wallet);

    Single<String> exportWallet(Wallet wallet, String password);

    Single<String> exportPublicKeyAccount(Wallet wallet);

    Single<String> exportPrivateKeyAccount(Wallet wallet);

    Single<Wallet> importPrivateKeyToWallet(final String privateKey);

    Single<Wallet> importKeystoreToWallet(String keystore, String password);

}

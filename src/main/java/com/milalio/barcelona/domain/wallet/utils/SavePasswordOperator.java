/*
 * For each wallet from upstream, stores the given password for it and then emits the same wallet
 * again. If storing fails, the account at the wallet's address is deleted with the same password,
 * and the storing error is sent downstream in place of the deletion's own completion. If the
 * deletion also fails, its error is sent instead.
 */
package com.milalio.barcelona.domain.wallet.utils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import com.milalio.barcelona.data.wallet.Wallet;
import com.milalio.barcelona.domain.wallet.AccountKeystoreService;
import com.milalio.barcelona.domain.wallet.password.PasswordStore;

import io.reactivex.observers.DisposableCompletableObserver;

public class SavePasswordOperator implements SingleTransformer<Wallet, Wallet> {

    private final PasswordStore passwordStore;
    private final AccountKeystoreService accountKeystoreService;
    /**
     * The one password serves both to store the credential and to delete the account on the
     * failure path.
     */
    private final String password;

    public SavePasswordOperator(PasswordStore passwordStore, AccountKeystoreService accountKeystoreService, String password) {
        this.passwordStore = passwordStore;
        this.password = password;
        this.accountKeystoreService = accountKeystoreService;
    }

    @Override
    public SingleSource<Wallet> apply(final Single<Wallet> upstream) {
        // If the password cannot be stored, the account is deleted and the original error is passed on.
        return upstream.flatMap(wallet -> passwordStore.setPassword(wallet, password)
                .onErrorResumeNext(error -> accountKeystoreService.deleteAccount(wallet.getAddress(), password)
                        .lift(observer -> new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                // The deletion worked, but downstream must still fail. Without
                                // this, the Completable would complete and `toSingle` would emit
                                // the wallet as if its password had been saved.
                                observer.onError(error);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed deletion replaces the storing error, so callers see why
                                // cleanup failed rather than why saving failed.
                                observer.onError(e);
                            }
                        }))
                .toSingle(() -> wallet));
    }
}

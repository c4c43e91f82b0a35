/*
 * Static helpers that build the wallet's custom RxJava operators; the class holds no state, and
 * each call returns a new operator.
 */
package com.milalio.barcelona.domain.wallet.utils;

import com.milalio.barcelona.domain.wallet.AccountKeystoreService;
import com.milalio.barcelona.domain.wallet.password.PasswordStore;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

/**
 * Builds the wallet's stream operators.
 */
public class Operators {

    public static SavePasswordOperator savePassword(PasswordStore passwordStore, AccountKeystoreService accountKeystoreService, String password) {
        return new SavePasswordOperator(passwordStore, accountKeystoreService, password);
    }

    /**
     * A source that fails with the given error where it would complete.
     */
    public static <T> CompletableSource completableErrorProxy(Throwable throwable) {
        // Lifting onto Completable.complete() gives a source with no upstream work, so
        // CompletableErrorProxyOperator decides the only signal a subscriber gets.
        return Completable.complete().lift(new CompletableErrorProxyOperator(throwable));
    }
}

/*
 * Turns a successful completion of an RxJava Completable into a failure with one stored Throwable.
 * `apply` wraps each downstream observer in a new disposable observer. That observer sends the
 * stored error when the source completes and passes any source error through unchanged. Once
 * disposed, it sends nothing on either path.
 */
package com.milalio.barcelona.domain.wallet.utils;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOperator;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Replaces a normal completion of the source with the given error.
 */
public class CompletableErrorProxyOperator implements CompletableOperator {

    /**
     * The same instance goes to every subscriber, because each `apply` call reuses this field
     * rather than creating a new error.
     */
    private final Throwable throwable;

    /**
     * The constructor is package-private, so only code in this package can build the operator.
     */
    CompletableErrorProxyOperator(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public CompletableObserver apply(final CompletableObserver observer) throws Exception {
        return new DisposableCompletableObserver() {
            @Override
            public void onComplete() {
                // After disposal the downstream gets neither event, so a late completion is
                // dropped rather than reported.
                if (!isDisposed()) {
                    observer.onError(throwable);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isDisposed()) {
                    observer.onError(e);
                }
            }
        };
    }
}

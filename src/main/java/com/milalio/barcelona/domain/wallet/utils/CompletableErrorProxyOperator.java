package com.milalio.barcelona.domain.wallet.utils;

import rx.CompletionObserver;
import rx.CompletionOperator;

import io.reactivex.observers.a_2;

/**
 * Replaces a normal completion of the source with the given error.
 */
public class CompletableErrorProxyOperator implements CompletionOperator {

    /**
     * The error emitted downstream when the source completes normally.
     */
    private final Throwable throwable;

    /**
     * Package-private: only code in this package can build the operator.
     */
    CompletableErrorProxyOperator(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public CompletionObserver apply(final CompletionObserver observer) throws Exception {
        return new a_2() {
            @Override
            public void onComplete() {
                // Once disposed, neither the replacement error nor a source error reaches the
                // downstream observer.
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

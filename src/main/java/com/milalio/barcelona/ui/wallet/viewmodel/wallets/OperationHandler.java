/*
 * Callback with two outcomes: a typed result or a failure message.
 */
package com.milalio.barcelona.ui.wallet.viewmodel.wallets;

/**
 * The outcome of a wallet operation.
 */
public interface OperationHandler<T> {

    void onSuccess(T result);

    void onFail(String message);
}

/*
 * Single-method callback that hands over one value of type T.
 */
package com.milalio.barcelona.ui.wallet.viewmodel.wallets;

/**
 * Receives data read from a wallet.
 */
public interface GetDataHandler<T> {

    void onGetData(T data);
}

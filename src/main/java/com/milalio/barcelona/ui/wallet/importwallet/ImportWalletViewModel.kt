/*
 * Imports an existing wallet, either from a keystore with its password or from a raw private key,
 * and publishes the result to observers. Each import sets progress, subscribes to the
 * WalletOperations call, and ends in onWallet on success or the inherited onError on failure; both
 * of these clear progress.
 */
package com.milalio.barcelona.ui.wallet.importwallet

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.milalio.barcelona.data.wallet.Wallet
import com.milalio.barcelona.domain.wallet.WalletOperations
import com.milalio.barcelona.ui.wallet.viewmodel.BaseViewModel
import com.milalio.barcelona.ui.wallet.viewmodel.wallets.WalletUtils

class ImportWalletViewModel(context: Context) :
    BaseViewModel() {

    /**
     * Builds its own WalletOperations over the keystore service from WalletUtils, so imported keys
     * are stored in the same folder the other wallet screens read.
     */
    val walletOperations =
        WalletOperations(
            context,
            WalletUtils.provideAccountKeyStoreService(context)
        )

    val wallet = MutableLiveData<Wallet>()

    fun importKeyStore(keyStore: String, password: String) {
        // The value is set directly, so both import methods must be called on the main thread.
        progress.value = true
        // Keeping the subscription in disposable lets onCleared dispose it. A second import
        // replaces the reference, so only the latest subscription is disposed then.
        disposable = walletOperations.importKeystoreToWallet(keyStore, password)
            .subscribe({ this.onWallet(it) }, { this.onError(it) })
    }

    fun importPrivateKey(key: String) {
        progress.value = true
        disposable = walletOperations.importPrivateKeyToWallet(key)
            .subscribe({ this.onWallet(it) }, { this.onError(it) })
    }

    fun onWallet(importedWallet: Wallet) {
        progress.value = false
        wallet.value = importedWallet
    }
}

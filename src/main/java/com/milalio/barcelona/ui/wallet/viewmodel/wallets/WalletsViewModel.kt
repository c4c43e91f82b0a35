/*
 * Drives the wallet list screen. It loads the stored wallets and picks a default one; creates,
 * imports, deletes and exports wallets; checks an imported private key against an expected public
 * key; and builds a balance map for the default wallet that merges coin and token balances. Most
 * methods set progress, subscribe to a WalletOperations call, and route the result to a LiveData
 * field or a handler callback. fetchWallets leads to onFetchWallets, which then looks up or
 * assigns the default wallet. Failures go to three separate streams: createWalletError,
 * exportWalletError and the inherited error.
 */
package com.milalio.barcelona.ui.wallet.viewmodel.wallets

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.milalio.barcelona.data.APIError
import com.milalio.barcelona.data.wallet.Wallet
import com.milalio.barcelona.domain.wallet.WalletOperations
import com.milalio.barcelona.domain.wallet.ethereum.EthereumNetworkOperations
import com.milalio.barcelona.domain.wallet.token.TokenOperations
import com.milalio.barcelona.domain.wallet.token.explorer.EthExplorerTokenService
import com.milalio.barcelona.domain.wallet.token.explorer.ITokenExplorerOperations
import com.milalio.barcelona.domain.wallet.utils.BalanceUtils
import com.milalio.barcelona.ui.wallet.WalletConstants.Companion.TAG
import com.milalio.barcelona.ui.wallet.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class WalletsViewModel(context: Context) : BaseViewModel() {

    /**
     * Holds null when the fetch itself returns null.
     */
    val wallets = MutableLiveData<List<Wallet>?>()

    val defaultWallet = MutableLiveData<Wallet?>()

    val createdImportedWallet = MutableLiveData<Wallet>()

    val createWalletError = MutableLiveData<APIError>()

    val exportedStore = MutableLiveData<String>()

    val exportWalletError = MutableLiveData<APIError>()

    val walletOperations = WalletOperations(context, WalletUtils.provideAccountKeyStoreService(context))

    val networkOperations = EthereumNetworkOperations(context)

    /**
     * Reads through to networkOperations on every access; the value is not cached.
     */
    val defaultNetwork get() = networkOperations.getDefaultNetwork()

    val tokenOperations = TokenOperations(context)

    /**
     * Maps a symbol to a balance string. It is filled only by getBalance.
     */
    val defaultWalletBalance = MutableLiveData<MutableMap<String, String>>()

    val tokenExplorerOperations: ITokenExplorerOperations = EthExplorerTokenService()

    // Imports the private key and keeps the wallet only if it matches the given public key
    fun checkPublicKey(
        context: Context,
        walletPublicKey: String,
        importedPrivateKey: String,
        operationHandler: OperationHandler<Wallet>
    ) {
        progress.value = true
        walletOperations.importPrivateKeyToWallet(importedPrivateKey)
            .subscribe({ wallet ->
                getPublicKeyToExport(wallet, object : GetDataHandler<String> {
                    override fun onGetData(publicKey: String) {
                        // On a mismatch, the imported wallet is removed before failure is reported
                        // with an empty message.
                        if (publicKey.equals(walletPublicKey)) {
                            progress.value = false
                            // On a match, the list is reloaded before the handler receives the
                            // imported wallet.
                            fetchWallets()
                            operationHandler.onSuccess(wallet)
                        } else {
                            walletOperations.deleteWallet(wallet).subscribe({ operationHandler.onFail("") }, { onError(it) })
                        }

                    }
                })
            }, { onCreateWalletError(it) })
    }

    fun createWallet() {
        progress.postValue(true)
        walletOperations.createWallet().subscribe({
            createdImportedWallet.value = it
            progress.value = false
            fetchWallets()
        }, {
            this.onCreateWalletError(
                it
            )
        })
    }

    fun deleteWallet(wallet: Wallet) {
        // The deletion's result is treated as the new wallet list. It goes through onFetchWallets,
        // which also reselects the default wallet.
        disposable = walletOperations.deleteWallet(wallet)
            .subscribe({ this.onFetchWallets(it) }, { this.onError(it) })
    }

    /**
     * Shows no progress. The keystore string goes to exportedStore, and failures go to
     * exportWalletError.
     */
    fun exportWallet(wallet: Wallet, storePassword: String) {
        walletOperations
            .exportWallet(wallet, storePassword)
            .subscribe(
                { keystore -> this.exportedStore.setValue(keystore) }
            ) { onExportError(it)}
    }

     fun importPrivateKey(key: String) {
         progress.value = true
        // On success only the list is reloaded; the imported wallet itself is not published,
        // unlike createWallet.
        walletOperations.importPrivateKeyToWallet(key)
            .subscribe({ this.fetchWallets() }, { onCreateWalletError(it) })
    }


    fun fetchWallets() {
        progress.value = true
        disposable = walletOperations.fetchWallets()
            .subscribe({ this.onFetchWallets(it) }, { this.onError(it) })
    }

    /**
     * With null or zero wallets, the list is published and the default lookup is skipped. With
     * three wallets and a failing default lookup, the first wallet becomes the default through
     * setDefaultWallet.
     */
    fun onFetchWallets(fetchedWallets: List<Wallet>?) {
        Log.i(TAG, "onFecthWallets: ${fetchedWallets?.size ?: 0}")
        progress.value = false
        wallets.value = fetchedWallets
        if (fetchedWallets == null || fetchedWallets.size == 0) {
            return
        }
        // Any error from getDefaultWallet, not only a missing default, falls back to storing the
        // first fetched wallet as the default.
        disposable = walletOperations.getDefaultWallet()
            .subscribe({ this.onDefaultWalletChanged(it) }, { _ -> setDefaultWallet(fetchedWallets[0]) })
    }

    fun onDefaultWalletChanged(wallet: Wallet?) {
        Log.i(TAG, "onDefaultWalletChanged: ${wallet?.address}")
        progress.value = false
        defaultWallet.value = wallet
    }

    fun setDefaultWallet(wallet: Wallet) {
        Log.i(TAG, "setDefaultWallet: ${wallet.address}")
        disposable = walletOperations.setDefaultWallet(wallet)
            .subscribe({ this.onDefaultWalletChanged(wallet) }, { this.onError(it) })
    }

    fun onExportError(throwable: Throwable?) {
        exportWalletError.value = APIError(-1, throwable?.message)
    }

    fun onCreateWalletError(throwable: Throwable?) {
        // Clears progress, which onExportError does not.
        progress.value = false
        createWalletError.value = APIError(-1, throwable?.message)
    }

    fun getBalance() {
        // Does nothing until a default wallet has been loaded, so it only yields data after
        // onDefaultWalletChanged has run with a non-null wallet.
        if (defaultWallet.value == null) {
            return
        }
        val wallet = defaultWallet.value!!
        // Token balances are fetched first and delivered on the main thread. The coin balance
        // request is nested inside so that both are available when the map is built.
        tokenOperations.fetch(wallet.address!!, tokenExplorerOperations).observeOn(AndroidSchedulers.mainThread()).subscribe({ tokens ->
            walletOperations.getBalance(wallet).map { it.toMutableMap() }
                .subscribe({ balance ->
                    tokens.forEach {
                        if (it.balance == null) {
                            return@forEach
                        }
                        balance[it.tokenInfo.symbol!!] =
                            BalanceUtils.subunitToBase(
                                it.balance,
                                it.tokenInfo.decimals!!
                            ).toString()
                    }
                    defaultWalletBalance.value = balance
                }, {
                    onError(it)
                })
        }, { onError(it) })
    }

    fun getPublicKeyToExport(
        wallet: Wallet,
        getDataHandler: GetDataHandler<String>
    ) {
        // postValue lets this run from any thread. Progress is cleared before the handler or error
        // path runs.
        progress.postValue(true)
        walletOperations.exportPublicKeyAccount(wallet)
            .subscribe({
                progress.postValue(false)
                getDataHandler.onGetData(it)
            }, {
                progress.postValue(false)
                onExportError(it)
            })
    }

    fun getPrivateKeyToExport(
        wallet: Wallet,
        getDataHandler: GetDataHandler<String>
    ) {
        progress.postValue(true)
        // Same flow as getPublicKeyToExport, but it delivers the account's private key to the
        // handler.
        walletOperations.exportPrivateKeyAccount(wallet)
            .subscribe({
                progress.postValue(false)
                getDataHandler.onGetData(it)
            }, {
                progress.postValue(false)
                onExportError(it)
            })
    }
}

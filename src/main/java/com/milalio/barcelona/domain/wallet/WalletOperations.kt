/*
 * Manages wallets by pairing a per-wallet password store with an account keystore service, and
 * returns RxJava Singles and Completables. Creating or importing a wallet generates a password,
 * hands it to the keystore service and passes the result through Operators.savePassword; creation
 * also verifies the new wallet by exporting it. Delete and export calls first look up the wallet's
 * stored password, then pass it to the matching keystore call. A balance is read from an Ethereum
 * node in wei, converted under the network symbol and, when the ticker answers, given a USD entry.
 * The default wallet is an address kept in SharedPreferenceRepository and matched against the
 * fetched accounts.
 */
package com.milalio.barcelona.domain.wallet

import android.content.Context
import android.util.Log
import com.milalio.barcelona.data.wallet.Wallet
import com.milalio.barcelona.domain.wallet.cryptocompare.CryptoCompareTickerService
import com.milalio.barcelona.domain.wallet.ethereum.EthereumNetworkOperations
import com.milalio.barcelona.domain.wallet.password.DekaPasswordStore
import com.milalio.barcelona.domain.wallet.utils.BalanceUtils
import com.milalio.barcelona.domain.wallet.utils.Operators
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigInteger
import org.web3j.protocol.core.DefaultBlockParameterName

class WalletOperations(
    val context: Context,
    val accountKeystoreService: AccountKeystoreService
) : IWalletOperations {

    /**
     * Every password lookup, generation and save in this class goes through this one instance.
     */
    val dekaPasswordStore: DekaPasswordStore = DekaPasswordStore(context)

    override fun createWallet(): Single<Wallet> {
        // The generated master password creates the account and is also kept for
        // passwordVerification, which needs it to delete the account if verification fails. This
        // chain adds no observeOn.
        return dekaPasswordStore
            .generatePassword()
            .flatMap { masterPassword ->
                accountKeystoreService
                    .createAccount(masterPassword)
                    .compose(Operators.savePassword(dekaPasswordStore, accountKeystoreService, masterPassword))
                    .flatMap { wallet -> passwordVerification(wallet, masterPassword) }
            }
    }

    override fun deleteWallet(wallet: Wallet): Single<List<Wallet>> {
        // The stored password is fetched first because deleteAccount needs it. Only after the
        // deletion completes does fetchWallets run, and the list it returns is what this method
        // emits. An error in the lookup or the deletion skips the fetch.
        return dekaPasswordStore
            .getPassword(wallet)
            .flatMapCompletable { password ->
                accountKeystoreService.deleteAccount(
                    wallet.address,
                    password!!
                )
            }
            .andThen(fetchWallets())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    override fun exportPrivateKeyAccount(wallet: Wallet): Single<String> {
        return dekaPasswordStore
            .getPassword(wallet)
            .flatMap { password ->
                accountKeystoreService.exportPrivateKeyAccount(
                    wallet,
                    password!!
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun exportPublicKeyAccount(wallet: Wallet): Single<String> {
        return dekaPasswordStore
            .getPassword(wallet)
            .flatMap { password ->
                accountKeystoreService.exportPublicKeyAccount(
                    wallet, password!!
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun exportWallet(wallet: Wallet, backupPassword: String): Single<String> {
        // Two passwords go to exportAccount: the stored one for the account and the caller's
        // backupPassword.
        return dekaPasswordStore
            .getPassword(wallet)
            .flatMap { password ->
                accountKeystoreService.exportAccount(
                    wallet, password!!, backupPassword
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getBalance(wallet: Wallet): Single<Map<String, String>> =
            with(EthereumNetworkOperations(context)) {
                // The symbol is read once and serves as the key of the converted balance, and
                // addUsdBalance uses it again to find that entry.
                val symbol = this.getDefaultNetwork().symbol
            balanceInWei(wallet)
                .flatMap {
                    Log.i("Milalio-wallet", "ETHBALLANCE: " + it)
                    val balances: HashMap<String, String> = hashMapOf<String, String>().apply {
                        put(symbol, BalanceUtils.weiToEth(it, 5))
                    }
                    Single.just(balances)
                }
                .flatMap { balances -> addUsdBalance(symbol, balances) }
        }


    // Adds the USD value under "$"; on ticker failure the balances are returned unchanged.
    private fun EthereumNetworkOperations.addUsdBalance(symbol: String, balances: HashMap<String, String>): Single<Map<String, String>> =
            with(this) {
                val tickerService = CryptoCompareTickerService()
                val tickers = this.getTicker(tickerService)
                // A new ticker service is created on every call, so no ticker state carries over
                // between balance requests.
                tickers.observeOn(Schedulers.io())
                    .map { prices -> prices[0] }
                    .flatMap {
                        // The map is changed in place and that same instance is emitted. The USD
                        // value is computed from the converted string stored under symbol, not
                        // from the wei amount.
                        balances.put(
                            "$",
                            BalanceUtils.ethToUsd(
                                it.price!!,
                                balances[symbol]!!
                            )
                        )
                        Single.just<Map<String, String>>(balances)
                    }
                    .onErrorResumeNext { _ -> Single.just<Map<String, String>>(balances) }
                    .observeOn(AndroidSchedulers.mainThread())
            }

    private fun balanceInWei(wallet: Wallet): Single<BigInteger> =
        with(EthereumNetworkOperations(context)){
            Log.i("Milalio-wallet", "Getting balanceof: ${wallet.address}")
            // fromCallable delays the blocking send() until subscription, and
            // subscribeOn(Schedulers.io()) runs it off the caller's thread. When the system
            // property milalio.rpc.url is set, it replaces the default network's RPC URL.
            Single.fromCallable {
                Web3jFactory.build(System.getProperty("milalio.rpc.url", getDefaultNetwork().rpcServerUrl))
                    .ethGetBalance(wallet.address, DefaultBlockParameterName.LATEST).send().balance
            }
                .subscribeOn(Schedulers.io())
        }


    override fun getDefaultWallet(): Single<Wallet> =
        with(SharedPreferenceRepository(context)) {
            // The address is read at subscription time, so a setDefaultWallet that completes
            // before subscribing is seen here.
            Single.fromCallable { currentWalletAddress }.flatMap { findWallet(it) }
        }

    override fun importKeystoreToWallet(keystore: String, newPassword: String): Single<Wallet> {
        // The caller's newPassword and the generated password both go to importKeystore. Only the
        // generated one is handed to Operators.savePassword.
        return dekaPasswordStore.generatePassword()
            .flatMap { password ->
                accountKeystoreService.importKeystore(keystore, newPassword, password!!)
                    .compose(Operators.savePassword(dekaPasswordStore, accountKeystoreService, password))
            }
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    override fun importPrivateKeyToWallet(privateKey: String): Single<Wallet> {
        // This follows the same flow as the keystore import but starts from a raw private key, and
        // no verification export follows.
        return dekaPasswordStore.generatePassword()
            .flatMap { password ->
                accountKeystoreService.importPrivateKey(privateKey, password!!)
                    .compose(Operators.savePassword(dekaPasswordStore, accountKeystoreService, password))
            }
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    override fun setDefaultWallet(wallet: Wallet): Completable =
        with(SharedPreferenceRepository(context)) {
            Completable.fromAction {
                // The preference is written only when the Completable is subscribed. Building it
                // alone changes nothing.
                currentWalletAddress = wallet.address
            }
        }

    override fun fetchWallets(): Single<List<Wallet>> =
        accountKeystoreService.run {
            fetchAccounts()
        }

    override fun findWallet(address: String): Single<Wallet> =
        fetchWallets().map { it.filter { wallet -> wallet.sameAddress(address) }.first() }

    // Verifies the stored password by exporting the wallet; on failure the account is deleted and the error passed on.
    private fun passwordVerification(wallet: Wallet, password: String): Single<Wallet> {
        // The password is read back from the store instead of using the one in memory, so the
        // export checks what was actually stored. findWallet then reloads the wallet from the
        // account list.
        return dekaPasswordStore
            .getPassword(wallet)
            .flatMap { derivedPwd ->
                exportWallet(
                    wallet,
                    derivedPwd!!
                ).flatMap {
                    findWallet(wallet.address!!)
                }
            }
            .onErrorResumeNext { throwable ->
                accountKeystoreService.deleteAccount(wallet.address, password)
                    .andThen(Operators.completableErrorProxy<Throwable>(throwable))
                    .toSingle{ wallet }
            }
    }

}

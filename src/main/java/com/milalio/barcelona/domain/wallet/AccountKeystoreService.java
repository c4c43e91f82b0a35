package com.milalio.barcelona.domain.wallet;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.milalio.barcelona.data.wallet.Wallet;

import java.math.BigInteger;
import java.util.List;

import org.web3j.crypto.Credentials;

/**
 * Interface that expose the operations of an account of a wallet
 */
public interface AccountKeystoreService {

    /**
     * Creates a new account in the keystore
     *
     * @param accountPassword                String with the password that protects the private key of the account
     * @return                               <code>Wallet</code> of the new account
     */
    Single<Wallet> createAccount(String accountPassword);

    /**
     * Imports a wallet keystore to the keystore
     * @param keystore  <code>String</code> with the wallet keystore to import
     * @param password <code>String</code> with the password to unlock that wallet
     * @param newPassword <code>String</code> with the password to unlock that wallet in the app
     * @return                              <code>Wallet</code> that was imported
     */
    Single<Wallet> importKeystore(final String keystore, final String password, final String newPassword);

    /**
     * Imports a private key to the keystore
     * @param privateKey  <code>String</code> with the wallet private key to import
     * @param password <code>String</code> with the password to unlock that wallet in the app
     * @return                              <code>Wallet</code> that was imported
     */
    Single<Wallet> importPrivateKey(final String privateKey, final String password);

    /**
     * Export a wallet with a new password
     * @param wallet <code>Wallet</code> to export
     * @param password  <code>String</code> the password of the wallet
     * @param newPassword  <code>String</code> the new password of the wallet
     * @return <code>String</code> with the wallet export
     */
    Single<String> exportAccount(Wallet wallet, String password, String newPassword);

    /**
     * Deletes an account from the keystore
     *
     * @param address              <code>String</code> identifying the wallet to delete
     * @param password             <code>String</code> with the password to prove ownership
     * @return                     completes when the account has been deleted
     */
    Completable deleteAccount(final String address, final String password);

    /**
     * Extracts the public key of the wallet
     *
     * @param wallet               <code>Wallet</code> to extract public key
     * @param password             <code>String</code> with the password to prove ownership
     * @return                     <code>String</code> with the wallet's public key
     */
    Single<String> exportPublicKeyAccount(final Wallet wallet, final String password);

    /**
     * Extracts the private key of the wallet
     *
     * @param wallet               <code>Wallet</code> to extract private key
     * @param password             <code>String</code> with the password to prove ownership
     * @return                     <code>String</code> with the wallet's private key
     */
    Single<String> exportPrivateKeyAccount(final Wallet wallet, final String password);

    /**
     * Fetch all the accounts in the keystore
     *
     * @return                     <code>List</code> with the wallets
     */
    Single<List<Wallet>> fetchAccounts();

    /**
     * Sign the transaction with a password and return a byte sequence
     * @param wallet   User wallet to sign the transaction
     * @param password Password of the wallet
     * @param to       String that holds the "TO" address of the transaction
     * @param amount   BigInteger that holds the amount to be send
     * @param gasPrice Value that holds the price for the transaction
     * @param gasLimit Value that holds the gas limit for the transaction
     * @param nonce    Value that holds the nonce of the sender to avoid double spend
     * @param data     Data of the transaction
     * @param chainId  Value for the network Id
     * @return the signed transaction bytes
     */
    Single<byte[]> signTransaction(Wallet wallet, String password, String to, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, long nonce, byte[] data, long chainId);

    /**
     * Looks up by address alone. Unlike the export methods above, it takes no password.
     */
    Single<Credentials> getWalletCredentials(String address);

    /**
     * Answers directly with a boolean, while the other operations return wrapped results.
     */
    boolean hasAccount(String address);
}

/*
 * Keeps one encrypted key file per account in keyDir and exposes account operations as lazy RxJava
 * sources. New and imported keys pass through store, which derives the address, refuses duplicates
 * and writes the file. Anything that needs the private key goes through unlock, which finds the
 * file by address and decrypts it. Nothing is cached, so every lookup lists the folder and
 * re-reads each file.
 */
package com.milalio.barcelona.domain.wallet;

import com.milalio.barcelona.data.wallet.Wallet;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.ObjectMapperFactory;
import org.web3j.utils.Numeric;

/**
 * The keystore folder: one keystore JSON file (version 3, light scrypt) per account, the format
 * geth's KeyStore keeps. geth's native library loads on Android devices only, so the files are
 * made and read with web3j. Every call runs on the thread that subscribes, as geth's calls did.
 */
public class GethKeystoreAccountService implements AccountKeystoreService {

    private final File keyDir;

    public GethKeystoreAccountService(File keyDir) {
        this.keyDir = keyDir;
        // If the folder cannot be made, listFiles later returns null and files() reports no
        // accounts.
        keyDir.mkdirs();
    }

    @Override
    public Single<Wallet> createAccount(String accountPassword) {
        return Single.fromCallable(() -> store(Keys.createEcKeyPair(), accountPassword));
    }

    @Override
    public Single<Wallet> importKeystore(String keystore, String password, String newPassword) {
        // Decrypts the given JSON with its old password, then stores the same key pair under
        // newPassword as a new file.
        return Single.fromCallable(() -> store(WalletUtils.loadJsonCredentials(password, keystore).getEcKeyPair(), newPassword));
    }

    @Override
    public Single<Wallet> importPrivateKey(String privateKey, String password) {
        return Single.fromCallable(() -> store(ECKeyPair.create(Numeric.toBigInt(privateKey)), password));
    }

    @Override
    public Single<String> exportAccount(Wallet wallet, String password, String newPassword) {
        // Re-encrypts the unlocked key under newPassword and returns that JSON; the file on disk
        // keeps its old password.
        return Single.fromCallable(() -> ObjectMapperFactory.getObjectMapper().writeValueAsString(
                org.web3j.crypto.Wallet.createLight(newPassword, unlock(wallet.getAddress(), password))));
    }

    @Override
    public Completable deleteAccount(String address, String password) {
        return Completable.fromAction(() -> {
            // Unlocking first means the file is deleted only when the password decrypts it.
            unlock(address, password);
            findFile(address).delete();
        });
    }

    @Override
    public Single<String> exportPublicKeyAccount(Wallet wallet, String password) {
        // The 64-byte public key becomes 128 hex digits, zero-padded on the left and without 0x.
        return Single.fromCallable(() -> Numeric.toHexStringNoPrefixZeroPadded(unlock(wallet.getAddress(), password).getPublicKey(), 128));
    }

    @Override
    public Single<String> exportPrivateKeyAccount(Wallet wallet, String password) {
        // The 32-byte private key is padded to 64 hex digits, so a key that starts with byte 00
        // keeps that prefix instead of shrinking to 62 digits.
        return Single.fromCallable(() -> Numeric.toHexStringNoPrefixZeroPadded(unlock(wallet.getAddress(), password).getPrivateKey(), 64));
    }

    @Override
    public Single<List<Wallet>> fetchAccounts() {
        return Single.fromCallable(() -> {
            List<Wallet> wallets = new ArrayList<>();
            for (File file : files()) {
                wallets.add(new Wallet(address(file)));
            }
            return wallets;
        });
    }

    @Override
    public Single<byte[]> signTransaction(Wallet wallet, String password, String to, BigInteger amount, BigInteger gasPrice, BigInteger gasLimit, long nonce, byte[] data, long chainId) {
        // The chain id is mixed into the signature, so the signed bytes are valid on that chain
        // only.
        return Single.fromCallable(() -> TransactionEncoder.signMessage(
                RawTransaction.createTransaction(BigInteger.valueOf(nonce), gasPrice, gasLimit, to, amount, Numeric.toHexString(data)),
                chainId, Credentials.create(unlock(wallet.getAddress(), password))));
    }

    /**
     * No account is ever left unlocked here, so without a password there are no credentials.
     */
    @Override
    public Single<Credentials> getWalletCredentials(String address) {
        return Single.error(new Exception("authentication needed: password or unlock"));
    }

    @Override
    public boolean hasAccount(String address) {
        return findFile(address) != null;
    }

    private Wallet store(ECKeyPair keyPair, String password) throws Exception {
        // Keys.getAddress gives 40 hex digits with no prefix; adding 0x matches the addresses that
        // fetchAccounts reports.
        Wallet wallet = new Wallet(Numeric.prependHexPrefix(Keys.getAddress(keyPair)));
        if (hasAccount(wallet.getAddress())) {
            throw new Exception("account already exists");
        }
        // false selects light scrypt; web3j names the file from the UTC time and the address,
        // which gives files() its creation order.
        WalletUtils.generateWalletFile(password, keyPair, keyDir, false);
        return wallet;
    }

    // A wrong password fails with web3j's CipherException.
    private ECKeyPair unlock(String address, String password) throws Exception {
        File file = findFile(address);
        if (file == null) {
            throw new FileNotFoundException("no key for given address or file");
        }
        return WalletUtils.loadCredentials(password, file).getEcKeyPair();
    }

    private File findFile(String address) {
        for (File file : files()) {
            // The first match in name order wins.
            if (new Wallet(address(file)).sameAddress(address)) {
                return file;
            }
        }
        return null;
    }

    // Sorted by name, which starts with the creation time.
    private File[] files() {
        File[] files = keyDir.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private String address(File file) {
        try {
            // Keystore files store the address without 0x; prependHexPrefix adds it only when it
            // is missing.
            return Numeric.prependHexPrefix(ObjectMapperFactory.getObjectMapper().readTree(file).get("address").asText());
        } catch (IOException e) {
            // Rethrown unchecked because the helpers declare no exceptions; inside fromCallable it
            // becomes that source's error, while hasAccount throws it directly.
            throw new RuntimeException(e);
        }
    }
}

package com.milalio.barcelona.domain.wallet;

import bb.b_2;
import bb.t_2;

import com.milalio.barcelona.data.wallet.Wallet;

import java.util.List;
import java.util.Map;

/**
 * Wallet operations for the app. Unlike AccountKeystoreService, the export and import methods here
 * take no password, or only one password.
 */
public interface IWalletOperations {


    t_2<Wallet> createWallet();

    t_2<List<Wallet>> fetchWallets();

    b_2 setDefaultWallet(Wallet wallet);

    t_2<Wallet> getDefaultWallet();

    t_2<Map<String, String>> getBalance(Wallet wallet);

    t_2<Wallet> findWallet(String address);

    t_2<List<Wallet>> deleteWallet(Wallet wallet);

    t_2<String> exportWallet(Wallet wallet, String password);

    t_2<String> exportPublicKeyAccount(Wallet wallet);

    t_2<String> exportPrivateKeyAccount(Wallet wallet);

    t_2<Wallet> importPrivateKeyToWallet(final String privateKey);

    t_2<Wallet> importKeystoreToWallet(String keystore, String password);

}

/*
 * Exercises the wallet view models under Robolectric. Each test builds a fresh WalletsViewModel or
 * ImportWalletViewModel and attaches empty observeForever observers so the LiveData it reads have
 * an active observer. It then starts an asynchronous operation and calls idleUntil until a
 * LiveData value or a callback shows the outcome before asserting. Wallets are created, imported
 * from a raw key or from keystore JSON, exported back and deleted. The last test points the RPC,
 * ticker and explorer properties at a ReplacementServer and checks the balance map built from its
 * replies.
 */
package com.milalio.barcelona.ui.wallet;

import static org.junit.Assert.assertEquals;
import static start.Host.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.milalio.barcelona.data.wallet.Wallet;
import com.milalio.barcelona.ui.wallet.importwallet.ImportWalletViewModel;
import com.milalio.barcelona.ui.wallet.viewmodel.wallets.OperationHandler;
import com.milalio.barcelona.ui.wallet.viewmodel.wallets.WalletsViewModel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.WalletUtils;
import org.web3j.protocol.ObjectMapperFactory;
import org.web3j.utils.Numeric;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WalletsViewModelTest {

    /**
     * Hex private key without a 0x prefix, shared with WalletScreensTest as the key every import
     * and export here starts from.
     */
    public static final String KEY = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318";
    /**
     * Derived from KEY by web3j, so any wallet imported from KEY must report exactly this address.
     */
    public static final String ADDRESS = Credentials.create(KEY).getAddress();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void createdWalletIsListedAndBecomesTheDefault() throws Exception {
        WalletsViewModel model = new WalletsViewModel(context);
        model.getDefaultWallet().observeForever(w -> { });
        model.createWallet();
        // createWallet publishes asynchronously, so the test idles until a default wallet exists
        // instead of asserting right away.
        idleUntil(() -> model.getDefaultWallet().getValue() != null);

        // The created wallet must be both the single listed wallet and the default; sameAddress
        // compares the addresses rather than relying on equals.
        Wallet created = model.getCreatedImportedWallet().getValue();
        assertEquals(1, model.getWallets().getValue().size());
        assertTrue(created.sameAddress(model.getWallets().getValue().get(0).getAddress()));
        assertTrue(created.sameAddress(model.getDefaultWallet().getValue().getAddress()));
    }

    @Test
    public void importsPrivateKeyAndKeystoreButNotWithAWrongPassword() throws Exception {
        ImportWalletViewModel model = new ImportWalletViewModel(context);
        model.getWallet().observeForever(w -> { });
        model.error().observeForever(e -> { });
        model.importPrivateKey(KEY);
        idleUntil(() -> model.getWallet().getValue() != null);
        assertTrue(model.getWallet().getValue().sameAddress(ADDRESS));

        // A second key pair from a fixed small secret gives a keystore whose address differs from
        // ADDRESS, so the final check proves the keystore was imported rather than the earlier
        // key.
        ECKeyPair other = ECKeyPair.create(BigInteger.valueOf(123456789));
        // createLight encrypts with light scrypt settings, which keeps the test fast; the result
        // is serialised with web3j's own ObjectMapper.
        String json = ObjectMapperFactory.getObjectMapper().writeValueAsString(org.web3j.crypto.Wallet.createLight("their pw", other));
        model.importKeyStore(json, "wrong");
        idleUntil(() -> model.error().getValue() != null);
        // A failed keystore import must report through error() and leave progress() false.
        assertFalse(model.progress().getValue());
        model.importKeyStore(json, "their pw");
        // The correct password replaces the wallet value, so the wait ends only once its address
        // matches the other key's address.
        idleUntil(() -> model.getWallet().getValue().sameAddress(Credentials.create(other).getAddress()));
    }

    @Test
    public void checkPublicKeyImportsOnlyAMatchingKey() throws Exception {
        WalletsViewModel model = new WalletsViewModel(context);
        model.getWallets().observeForever(w -> { });
        List<String> results = new ArrayList<>();
        // Records outcomes in call order: the address on success, the literal "fail" on failure,
        // so index 1 always belongs to the second call.
        OperationHandler<Wallet> handler = new OperationHandler<Wallet>() {
            @Override public void onSuccess(Wallet wallet) { results.add(wallet.getAddress()); }
            @Override public void onFail(String message) { results.add("fail"); }
        };
        // Public key as 128 hex digits (64 bytes) without a prefix; zero padding keeps that length
        // when the leading bytes are small.
        String publicKey = Numeric.toHexStringNoPrefixZeroPadded(Credentials.create(KEY).getEcKeyPair().getPublicKey(), 128);
        // The matching private key is passed with a 0x prefix, so checkPublicKey must accept the
        // prefixed form.
        model.checkPublicKey(context, publicKey, "0x" + KEY, handler);
        idleUntil(() -> model.getWallets().getValue() != null);
        assertTrue(new Wallet(ADDRESS).sameAddress(results.get(0)));
        assertEquals(1, model.getWallets().getValue().size());

        // A key that does not match is taken back out, and the wallet already there stays.
        model.checkPublicKey(context, publicKey, "1111111111111111111111111111111111111111111111111111111111111111", handler);
        // A mismatch shows only through the handler, so the wait is on results rather than on the
        // wallet list.
        idleUntil(() -> results.size() == 2);
        assertEquals("fail", results.get(1));
        // Clearing the list before fetchWallets makes the count come from what is stored, not from
        // the value left by the first call.
        model.getWallets().setValue(null);
        model.fetchWallets();
        idleUntil(() -> model.getWallets().getValue() != null);
        assertEquals(1, model.getWallets().getValue().size());
        assertTrue(model.getWallets().getValue().get(0).sameAddress(ADDRESS));
    }

    @Test
    public void aFailedImportOrExportEndsTheProgressWithAnError() throws Exception {
        WalletsViewModel model = new WalletsViewModel(context);
        model.progress().observeForever(p -> { });
        model.getCreateWalletError().observeForever(e -> { });
        model.getExportWalletError().observeForever(e -> { });
        // An unparsable key must fail through getCreateWalletError and reset progress.
        model.importPrivateKey("not a key");
        idleUntil(() -> model.getCreateWalletError().getValue() != null);
        assertFalse(model.progress().getValue());

        // A wallet whose keystore is not on this device.
        Wallet missing = new Wallet(ADDRESS);
        // The consumers throw if ever called, so reaching the export error also proves no key was
        // handed out.
        model.getPublicKeyToExport(missing, key -> { throw new AssertionError(key); });
        idleUntil(() -> model.getExportWalletError().getValue() != null);
        // Reset so the next wait sees the private-key export's own error instead of passing on the
        // old one.
        model.getExportWalletError().setValue(null);
        model.getPrivateKeyToExport(missing, key -> { throw new AssertionError(key); });
        idleUntil(() -> model.getExportWalletError().getValue() != null);
        assertFalse(model.progress().getValue());
    }

    @Test
    public void exportsKeystorePublicAndPrivateKeyThenDeletes() throws Exception {
        WalletsViewModel model = new WalletsViewModel(context);
        model.getWallets().observeForever(w -> { });
        model.getExportedStore().observeForever(s -> { });
        model.importPrivateKey(KEY);
        idleUntil(() -> model.getWallets().getValue() != null);
        Wallet wallet = model.getWallets().getValue().get(0);

        // The exported JSON is re-encrypted with the new password; decoding it with that password
        // must give back ADDRESS.
        model.exportWallet(wallet, "backup pw");
        idleUntil(() -> model.getExportedStore().getValue() != null);
        assertEquals(ADDRESS, WalletUtils.loadJsonCredentials("backup pw", model.getExportedStore().getValue()).getAddress());
        List<String> keys = new ArrayList<>();
        // Both keys land in one list in whatever order they finish, hence contains checks rather
        // than indexes.
        model.getPublicKeyToExport(wallet, keys::add);
        model.getPrivateKeyToExport(wallet, keys::add);
        idleUntil(() -> keys.size() == 2);
        assertTrue(keys.contains(Numeric.toHexStringNoPrefixZeroPadded(Credentials.create(KEY).getEcKeyPair().getPublicKey(), 128)));
        assertTrue(keys.contains(KEY));

        model.deleteWallet(wallet);
        idleUntil(() -> model.getWallets().getValue().isEmpty());
    }

    @Test
    public void balanceOfEthItsPriceAndTokensFromTheRemotes() throws Exception {
        // Port 0 lets the server choose a free port; the three properties are set before the view
        // model is created.
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("milalio.rpc.url", server.url());
        System.setProperty("milalio.ticker.url", server.url() + "data/");
        System.setProperty("milalio.explorer.url", server.url());
        // 1.5 ETH in wei; at 2000 USD per ETH the "$" entry works out to 1.5 × 2000 = 3000.00.
        server.setBalance(ADDRESS, new BigInteger("1500000000000000000"));
        server.setPrice("ETH", "USD", 2000.0);
        server.setPrice("ETH", "EUR", 1800.0);
        // A token with 8 decimals: 250000000 / 10^8 = 2.5, expected as "2.50000000".
        server.setTokenBalance(ADDRESS, "0x651adf2c769190e4601318f11416b8d0d0f904b4", "Navicoin", "Navi", 8, BigInteger.valueOf(250000000));
        try {
            WalletsViewModel model = new WalletsViewModel(context);
            model.getDefaultWallet().observeForever(w -> { });
            model.getDefaultWalletBalance().observeForever(b -> { });
            model.importPrivateKey(KEY);
            idleUntil(() -> model.getDefaultWallet().getValue() != null);
            model.getBalance();
            idleUntil(() -> model.getDefaultWalletBalance().getValue() != null);

            Map<String, String> balance = model.getDefaultWalletBalance().getValue();
            // The expected strings use five decimals for ETH, two for fiat and the token's own
            // decimal count for tokens.
            assertEquals("1.50000", balance.get("ETH"));
            assertEquals("3000.00", balance.get("$"));
            assertEquals("2.50000000", balance.get("Navi"));

            // With the explorer gone, the balance is not published and an error is.
            server.stop();
            model.error().observeForever(e -> { });
            model.getBalance();
            idleUntil(() -> model.error().getValue() != null);
        } finally {
            // The finally block clears the properties and stops the server even when an assertion
            // fails; on the normal path stop is reached here a second time.
            System.clearProperty("milalio.rpc.url");
            System.clearProperty("milalio.ticker.url");
            System.clearProperty("milalio.explorer.url");
            server.stop();
        }
    }
}

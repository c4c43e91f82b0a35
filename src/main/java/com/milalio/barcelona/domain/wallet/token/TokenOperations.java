/*
 * Merges the tokens a block explorer reports for an address with locally known ones: the preset
 * tokens Networks gives for the default network, and tokens the user added. The added tokens are
 * stored as a JSON list under the lower-cased wallet address. Reported tokens come first with
 * their balances. A known token is appended with a null balance only when no reported token has
 * the same contract address, ignoring case. Additions are read, appended to and written back as a
 * whole list.
 */
package com.milalio.barcelona.domain.wallet.token;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milalio.barcelona.data.wallet.Token;
import com.milalio.barcelona.data.wallet.TokenInfo;
import com.milalio.barcelona.data.wallet.Wallet;
import com.milalio.barcelona.domain.wallet.ethereum.EthereumNetworkOperations;
import com.milalio.barcelona.domain.wallet.token.explorer.ITokenExplorerOperations;
import com.milalio.barcelona.domain.wallet.utils.Networks;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The tokens of a wallet: those the explorer reports, with their balances, then those set up for
 * the default network or added by the user that it does not report, with no balance.
 */
public class TokenOperations implements ITokenOperations {

    private final EthereumNetworkOperations networkOperations;
    private final SharedPreferences preferences;

    public TokenOperations(Context context) {
        // This is its own instance, reading the same default preferences, so it sees the stored
        // network choice but not listeners added to other instances.
        networkOperations = new EthereumNetworkOperations(context);
        preferences = context.getSharedPreferences("wallet_tokens", Context.MODE_PRIVATE);
    }

    // Kept per wallet address.
    @Override
    public Completable addToken(Wallet wallet, String contractAdddress, String name, String symbol, int decimals) {
        return Completable.fromAction(() -> {
            TokenInfo token = new TokenInfo();
            token.setAddress(contractAdddress);
            token.setName(name);
            token.setSymbol(symbol);
            token.setDecimals(decimals);
            // Nothing checks for an existing entry, so adding the same contract twice stores it
            // twice.
            List<TokenInfo> tokens = addedTokens(wallet.getAddress());
            tokens.add(token);
            preferences.edit().putString(wallet.getAddress().toLowerCase(), new Gson().toJson(tokens)).apply();
        });
    }

    @Override
    public Observable<List<Token>> fetch(String address, ITokenExplorerOperations explorer) {
        // The known list is built when fetch is called, not on subscription, so it reflects the
        // network chosen at call time.
        List<TokenInfo> known = new ArrayList<>(Networks.Companion.getTokenToCreate(networkOperations.getDefaultNetwork()));
        known.addAll(addedTokens(address));
        return explorer.fetch(address).map(found -> {
            List<Token> tokens = new ArrayList<>();
            for (TokenInfo info : found) {
                tokens.add(new Token(info, info.getBalance()));
            }
            // Example: reported 0xAB and known 0xab and 0xcd give 0xAB with its balance, then 0xcd
            // with none.
            for (TokenInfo info : known) {
                if (!reported(found, info)) {
                    tokens.add(new Token(info, null));
                }
            }
            return tokens;
        });
    }

    private static boolean reported(List<TokenInfo> found, TokenInfo token) {
        for (TokenInfo info : found) {
            // A reported token without an address never matches.
            if (info.getAddress() != null && info.getAddress().equalsIgnoreCase(token.getAddress())) {
                return true;
            }
        }
        return false;
    }

    private List<TokenInfo> addedTokens(String address) {
        // With no stored entry, the default "[]" parses to an empty list, which addToken then
        // appends to.
        String json = preferences.getString(address.toLowerCase(), "[]");
        return new Gson().fromJson(json, new TypeToken<List<TokenInfo>>() {}.getType());
    }
}

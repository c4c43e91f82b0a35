package com.milalio.barcelona.domain.wallet.token;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.milalio.barcelona.data.wallet.Token;
import com.milalio.barcelona.data.wallet.Wallet;
import com.milalio.barcelona.domain.wallet.token.explorer.ITokenExplorerOperations;

import java.util.List;

/**
 * Adds a token contract with its name, symbol and decimal count to a wallet. It fetches the tokens
 * for an address through a caller-supplied explorer that does the lookup.
 */
public interface ITokenOperations {
    Completable addToken(Wallet wallet, String contractAdddress, String name, String symbol, int decimals);
    Observable<List<Token>> fetch(String address, ITokenExplorerOperations explorer);
}

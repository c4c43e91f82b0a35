package com.milalio.barcelona.domain.wallet.token.explorer;

import io.reactivex.Observable;

import com.milalio.barcelona.data.wallet.TokenInfo;

import java.util.List;

/**
 * Looks up the token information held by an address and emits it as a list.
 */
public interface ITokenExplorerOperations {
    Observable<List<TokenInfo>> fetch(String address);
}

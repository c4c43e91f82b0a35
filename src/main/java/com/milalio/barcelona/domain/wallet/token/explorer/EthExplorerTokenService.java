/*
 * Calls the Ethplorer API through Retrofit and turns its answer into a list of TokenInfo, each
 * carrying the balance that sat beside it in the response. The request runs on the io scheduler. A
 * response without a body fails the stream with the HTTP status code.
 */
package com.milalio.barcelona.domain.wallet.token.explorer;

import com.milalio.barcelona.data.wallet.Token;
import com.milalio.barcelona.data.wallet.TokenInfo;
import com.milalio.barcelona.ui.wallet.WalletConstants;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The tokens Ethplorer knows an address holds, each with the address's balance of it.
 */
public class EthExplorerTokenService implements ITokenExplorerOperations {

    /**
     * The milalio.explorer.url system property can replace the base URL; otherwise the constant
     * from WalletConstants is used. The Gson converter and the RxJava2 adapter let fetchTokens
     * return an Observable of parsed responses.
     */
    private final EthplorerApiService service = new Retrofit.Builder()
            .baseUrl(System.getProperty("milalio.explorer.url", WalletConstants.ETHPLORER_API_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(EthplorerApiService.class);

    @Override
    public Observable<List<TokenInfo>> fetch(String address) {
        return service.fetchTokens(address)
                .map(response -> {
                    List<TokenInfo> tokens = new ArrayList<>();
                    // Retrofit leaves the body null for non-2xx replies, so those become an error
                    // carrying the status code.
                    if (response.body() == null) {
                        throw new Exception("Ethplorer: " + response.code());
                    }
                    // Ethplorer leaves "tokens" out when the address holds none.
                    if (response.body().tokens != null) {
                        for (Token token : response.body().tokens) {
                            // The balance is copied into the TokenInfo because only TokenInfo
                            // objects leave this method.
                            token.getTokenInfo().setBalance(token.getBalance());
                            tokens.add(token.getTokenInfo());
                        }
                    }
                    return tokens;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * getAddressInfo's answer; each entry of tokens is {"tokenInfo": {...}, "balance": ...}.
     */
    public static class EthplorerResponse {
        /**
         * Gson fills this from the JSON field of the same name.
         */
        List<Token> tokens;
    }
}

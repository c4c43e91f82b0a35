package com.milalio.barcelona.domain.wallet.ethereum;

import io.reactivex.Single;

import com.milalio.barcelona.data.wallet.NetworkInfo;
import com.milalio.barcelona.data.wallet.Ticker;
import com.milalio.barcelona.domain.wallet.OnNetworkChangeListener;
import com.milalio.barcelona.domain.wallet.TickerService;

import java.util.List;

/**
 * Manages the default Ethereum network: reads it directly or as a Single, replaces it, lists
 * available networks and registers change listeners. It also fetches tickers through a
 * caller-supplied TickerService.
 */
public interface IEthereumNeworkOperations {
    Single<NetworkInfo> getDefaultNetworkObservable();

    NetworkInfo getDefaultNetwork();
    void setDefaultNetworkInfo(NetworkInfo networkInfo);


    List<NetworkInfo> getAvailableNetworkList();

    void addOnChangeDefaultNetwork(OnNetworkChangeListener onNetworkChangeListener);

    Single<List<Ticker>> getTicker(TickerService tickerService);
    Single<List<Ticker>> getTickers(TickerService tickerService, List<String> defaultTickers);

}

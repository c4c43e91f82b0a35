/*
 * Tracks which network the wallet uses. The choice is stored by name, and every read walks the
 * list from Networks for the entry with that name, falling back to an index when none matches.
 * setDefaultNetworkInfo stores the name, then tells the listeners registered on this same
 * instance, in the order they were added. The ticker methods pass the chosen network's symbol, or
 * a joined list of symbols, to the caller's TickerService.
 */
package com.milalio.barcelona.domain.wallet.ethereum;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.milalio.barcelona.data.wallet.NetworkInfo;
import com.milalio.barcelona.data.wallet.Ticker;
import com.milalio.barcelona.domain.wallet.OnNetworkChangeListener;
import com.milalio.barcelona.domain.wallet.TickerService;
import com.milalio.barcelona.domain.wallet.utils.Networks;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * The network the user picked, kept by name in the default preferences; until then the one
 * Networks.DEFAULT_NETWORK points at (the first when none is set).
 */
public class EthereumNetworkOperations implements IEthereumNeworkOperations {

    private static final String DEFAULT_NETWORK_NAME = "default_network_name";

    private final SharedPreferences preferences;
    private final List<OnNetworkChangeListener> listeners = new ArrayList<>();

    public EthereumNetworkOperations(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public Single<NetworkInfo> getDefaultNetworkObservable() {
        // fromCallable defers the preference read to subscription time, so a change made between
        // building and subscribing is seen.
        return Single.fromCallable(this::getDefaultNetwork);
    }

    @Override
    public NetworkInfo getDefaultNetwork() {
        // This is null when nothing has been stored; equals(null) is false for every entry, which
        // sends that case to the fallback below.
        String name = preferences.getString(DEFAULT_NETWORK_NAME, null);
        for (NetworkInfo networkInfo : getAvailableNetworkList()) {
            if (networkInfo.getName().equals(name)) {
                return networkInfo;
            }
        }
        // A stored name that matches no listed network also ends up here; a null index means
        // position 0.
        Integer index = Networks.Companion.getDefaultNetwork();
        return getAvailableNetworkList().get(index == null ? 0 : index);
    }

    @Override
    public void setDefaultNetworkInfo(NetworkInfo networkInfo) {
        preferences.edit().putString(DEFAULT_NETWORK_NAME, networkInfo.getName()).apply();
        // Listeners run synchronously on the caller's thread, after the name has been written.
        for (OnNetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(networkInfo);
        }
    }

    @Override
    public List<NetworkInfo> getAvailableNetworkList() {
        return Networks.Companion.getNETWORKS();
    }

    @Override
    public void addOnChangeDefaultNetwork(OnNetworkChangeListener onNetworkChangeListener) {
        listeners.add(onNetworkChangeListener);
    }

    /**
     * The price of the default network's coin.
     */
    @Override
    public Single<List<Ticker>> getTicker(TickerService tickerService) {
        // singleOrError fails the Single if the stream completes empty or emits more than one
        // list.
        return tickerService.fetchTickerPrice(getDefaultNetwork().getSymbol()).singleOrError();
    }

    @Override
    public Single<List<Ticker>> getTickers(TickerService tickerService, List<String> defaultTickers) {
        // All symbols go as one comma-joined query, e.g. ["ETH", "BTC"] becomes "ETH,BTC".
        return tickerService.fetchTickerPrice(TextUtils.join(",", defaultTickers)).singleOrError();
    }
}

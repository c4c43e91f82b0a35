/*
 * Fetches ticker prices for the given symbols as an observable list of Ticker values.
 */
package com.milalio.barcelona.domain.wallet;

import io.reactivex.Observable;

import com.milalio.barcelona.data.wallet.Ticker;

import java.util.List;

public interface TickerService {
    Observable<List<Ticker>> fetchTickerPrice(String symbols);
}

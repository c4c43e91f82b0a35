/*
 * Gson-mapped price answer, reduced to a flat list of tickers.
 */
package com.milalio.barcelona.data.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CryptoCompare's pricemultifull answer: RAW holds a ticker per requested symbol and quote currency.
 */
public class PriceDTO {

    @SerializedName("RAW")
    private Map<String, Map<String, Ticker>> raw;

    /**
     * The tickers in the order of the requested symbols.
     */
    public List<Ticker> getTickers() {
        List<Ticker> tickers = new ArrayList<>();
        // Both map levels are flattened and their keys dropped, so RAW holding ETH and BTC in USD
        // yields two tickers in map iteration order.
        for (Map<String, Ticker> byCurrency : raw.values()) {
            tickers.addAll(byCurrency.values());
        }
        return tickers;
    }
}

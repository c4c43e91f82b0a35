/*
 * Gson-mapped price entry; PRICE stays a String, so callers must parse it before doing arithmetic.
 */
package com.milalio.barcelona.data.wallet;

import com.google.gson.annotations.SerializedName;

/**
 * The price of one coin in the quote currency, as CryptoCompare's RAW entry gives it.
 */
public class Ticker {

    @SerializedName("PRICE")
    private String price;

    public String getPrice() {
        return price;
    }
}

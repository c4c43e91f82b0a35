/*
 * Mutable token description filled field by field through setters; address, name, symbol and
 * decimals map to JSON by field name.
 */
package com.milalio.barcelona.data.wallet;

import java.math.BigDecimal;

/**
 * An ERC-20 token, as the explorer's "tokenInfo" describes it. balance is the holder's amount in
 * sub-units when the explorer reported one.
 */
public class TokenInfo {

    private String address;
    private String name;
    private String symbol;
    /**
     * Number of decimal places between sub-units and whole tokens: with decimals 18, a balance of
     * 1500000000000000000 sub-units is 1.5 tokens.
     */
    private int decimals;
    /**
     * transient keeps Java serialization and Gson's default settings from including it, so it is
     * null until setBalance is called.
     */
    private transient BigDecimal balance;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }
}

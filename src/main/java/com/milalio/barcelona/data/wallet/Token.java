/*
 * Immutable pairing of a TokenInfo with a balance, both set in the constructor; the balance is a
 * BigDecimal, so large sub-unit amounts stay exact.
 */
package com.milalio.barcelona.data.wallet;

import java.math.BigDecimal;

/**
 * A token with the wallet's balance of it in sub-units; null when it is not known.
 */
public class Token {

    private final TokenInfo tokenInfo;
    private final BigDecimal balance;

    public Token(TokenInfo tokenInfo, BigDecimal balance) {
        this.tokenInfo = tokenInfo;
        this.balance = balance;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public BigDecimal getBalance() {
        return balance;
    }
}

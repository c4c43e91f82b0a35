/*
 * Static converters between wallet units and display strings. All of them use BigDecimal, so no
 * binary floating-point rounding creeps in, and rounding is half-up.
 */
package com.milalio.barcelona.domain.wallet.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import org.web3j.utils.Convert;

/**
 * Unit conversions for the balances the wallet shows.
 */
public class BalanceUtils {

    /**
     * Wei as ether with the given number of decimals, e.g. 1500000000000000000 and 5 give "1.50000".
     */
    public static String weiToEth(BigInteger wei, int scale) {
        // fromWei divides by 10^18 before the result is rounded to scale digits.
        return Convert.fromWei(new BigDecimal(wei), Convert.Unit.ETHER).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The value of an ether amount at the given price, with two decimals.
     */
    public static String ethToUsd(String price, String eth) {
        // Both strings must parse as numbers, or BigDecimal throws NumberFormatException; e.g.
        // price "2000" and eth "0.0012" give "2.40".
        return new BigDecimal(eth).multiply(new BigDecimal(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A token amount in sub-units as whole tokens, e.g. 150000000 with 8 decimals is 1.5.
     */
    public static BigDecimal subunitToBase(BigDecimal subunits, int decimals) {
        // This is exact: only the scale changes, and nothing is rounded.
        return subunits.movePointLeft(decimals);
    }
}

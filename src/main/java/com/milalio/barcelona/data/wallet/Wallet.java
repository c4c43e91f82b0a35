/*
 * Immutable account handle, identified and compared by its address text.
 */
package com.milalio.barcelona.data.wallet;

/**
 * One account of the keystore, known by its address ("0x" and 40 hex digits).
 */
public class Wallet {

    private final String address;

    public Wallet(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Hex case does not matter, so a checksummed address matches the stored one.
     */
    public boolean sameAddress(String address) {
        // equalsIgnoreCase returns false for a null argument; findFile in the keystore service
        // relies on this method to locate an account's file.
        return this.address.equalsIgnoreCase(address);
    }
}

/*
 * Immutable network description: every field is final and set once in the constructor, so one
 * instance can be shared between threads once it has been published.
 */
package com.milalio.barcelona.data.wallet;

/**
 * An Ethereum network: its name, native coin symbol, JSON-RPC node and block explorer.
 */
public class NetworkInfo {

    private final String name;
    private final String symbol;
    private final String rpcServerUrl;
    private final String explorerUrl;
    /**
     * The numeric chain id, the value EIP-155 signing mixes into a signature so that it is valid
     * on one chain only.
     */
    private final int chainId;
    private final boolean isMainNetwork;

    public NetworkInfo(String name, String symbol, String rpcServerUrl, String explorerUrl, int chainId, boolean isMainNetwork) {
        this.name = name;
        this.symbol = symbol;
        this.rpcServerUrl = rpcServerUrl;
        this.explorerUrl = explorerUrl;
        this.chainId = chainId;
        this.isMainNetwork = isMainNetwork;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getRpcServerUrl() {
        return rpcServerUrl;
    }
}

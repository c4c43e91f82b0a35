/*
 * Holds process-wide wallet configuration in companion-object state: buy links and prices keyed by
 * token symbol, token lists keyed by network name, a default network number and a fixed list of
 * known networks. The add and configure methods create each map on first write and overwrite
 * entries when a key repeats. Until those writes happen, lookups return null or an empty list, so
 * callers must populate the maps before reading them.
 */
package com.milalio.barcelona.domain.wallet.utils

import com.milalio.barcelona.data.wallet.NetworkInfo
import com.milalio.barcelona.data.wallet.TokenInfo

class Networks {
    companion object {
        var DEFAULT_NETWORK: Int? = null
        var buyUrlBySymbolMap: MutableMap<String, String>? = null
        var priceBySymbolMap: MutableMap<String, Double>? = null
        var tokensByNetwork: MutableMap<String, List<TokenInfo>>? = null

        /**
         * Does nothing when either argument is null, so a null key or value is never stored.
         */
        fun addBuyUrlToSymbol(symbol: String?, url: String?) {
            if(symbol != null && url != null) {
                if (buyUrlBySymbolMap == null) {
                    buyUrlBySymbolMap = HashMap()
                }
                buyUrlBySymbolMap!![symbol] = url
            }
        }

        fun addTokenPrice(symbol: String?, price: Double?) {
            if(symbol != null && price != null) {
                if (priceBySymbolMap == null) {
                    priceBySymbolMap = HashMap()
                }
                priceBySymbolMap!![symbol] = price
            }
        }

        /**
         * Replaces the whole list for networkName instead of merging it; configuring "Ethereum"
         * twice keeps only the second list.
         */
        fun configureTokenAddress(networkName: String, tokens: List<TokenInfo>) {
            if (tokensByNetwork == null) {
                tokensByNetwork = HashMap()
            }
            tokensByNetwork!![networkName] = tokens
        }

        fun getPriceBySymbol(symbol: String): Double? {
            return priceBySymbolMap?.get(symbol)
        }

        // Symbols of the tokens configured for the first network, plus the native "ETH"
        fun getTokenSymbolList(): List<String> =
                getTokenToCreate(NETWORKS[0]).map { it.symbol }.toMutableList().also {
                    // "ETH" is appended after the configured symbols, so if the first network has
                    // no tokens the result is just ["ETH"].
                    it += "ETH"
                }

        fun getUrlByTokenSymbol(symbol: String): String? = buyUrlBySymbolMap?.get(symbol)

        fun getDefaultNetwork(): Int? = DEFAULT_NETWORK

        fun setDefaultNetwork(network: Int) {
            DEFAULT_NETWORK = network
        }

        /**
         * Matches on defaultNetwork.name, so the key must equal the name passed to
         * configureTokenAddress exactly.
         */
        fun getTokenToCreate(defaultNetwork: NetworkInfo): List<TokenInfo> = tokensByNetwork?.get(defaultNetwork.name)?: ArrayList()

        /**
         * Order matters here, because getTokenSymbolList always reads the entry at index 0.
         */
        val NETWORKS: List<NetworkInfo> = listOf(
                NetworkInfo("Ethereum", "ETH", "https://mainnet.infura.io/YOUR_INFURA_PROJECT_ID", "https://etherscan.io/", 1, true),
                NetworkInfo("Ethereum Classic", "ETC", "https://mewapi.epool.io/", "https://gastracker.io", 61, true),
                NetworkInfo("POA Network", "POA", "https://core.poa.network", "poa", 99, false),
                NetworkInfo("Kovan (Test)", "ETH", "https://kovan.infura.io/YOUR_INFURA_PROJECT_ID", "https://kovan.etherscan.io", 42, false),
                NetworkInfo("Ropsten (Test)", "ETH", "https://ropsten.infura.io/YOUR_INFURA_PROJECT_ID", "https://ropsten.etherscan.io", 3, false),
                NetworkInfo("Rinkeby (Test)", "ETH", "https://rinkeby.infura.io/YOUR_INFURA_PROJECT_ID", "https://rinkeby.etherscan.io/", 4, false))
    }
}

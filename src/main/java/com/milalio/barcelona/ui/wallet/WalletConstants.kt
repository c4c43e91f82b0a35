/*
 * Shared string and number constants for the wallet screens. They cover the log tag, display names
 * for the app, fiat currency, coins, tokens and networks, keys for intent extras, a request code,
 * and the base addresses of the remote price and token services.
 */
package com.milalio.barcelona.ui.wallet

class WalletConstants {
    companion object {
        const val TAG = "Sampleapp-wallet"

        const val APP_NAME = "Sampleapp"
        const val APP_FIAT_NAME = "EUR"
        const val USD_SYMBOL = "$"
        const val ETC_SYMBOL = "ETC"
        const val ETH_SYMBOL = "ETH"

        // Network
        const val RINKEBY_NETWORK_NAME = "Rinkeby (Test)"
        const val ROPSTEN_NETWORK_NAME = "Ropsten (Test)"
        const val ETHEREUM_NETWORK_NAME = "Ethereum"
        const val CLASSIC_NETWORK_NAME = "Ethereum Classic"
        const val KOVAN_NETWORK_NAME = "Kovan (Test)"
        const val POA_NETWORK_NAME = "POA Network"

        // Token
        const val POA_SYMBOL = "POA"
        const val NAVI_SYMBOL = "Navi"

        // Intent extra
        const val EXTRA_KEY = "extra.key"
        const val EXTRA_WALLET = "extra.wallet"

        // Request code
        const val SHARE_REQUEST_CODE = 22123

        // URL
        const val COINMARKET_CAP_URL = "https://api.coinmarketcap.com"
        /**
         * Unlike the other two base addresses, this one includes a path and ends with a slash.
         */
        const val CRYPTO_COMPARE_URL = "https://min-api.cryptocompare.com/data/"
        const val ETHPLORER_API_URL = "https://api.ethplorer.io"
    }
}

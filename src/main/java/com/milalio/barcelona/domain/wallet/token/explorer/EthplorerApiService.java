package com.milalio.barcelona.domain.wallet.token.explorer;

import bb.m_2;

import vh.t_2;

import yh.f_2;
import yh.s_2;

public interface EthplorerApiService {
    /**
     * The address fills the path segment; the API key is fixed in the query string.
     */
    @f_2("/getAddressInfo/{address}?apiKey=freekey")
    m_2<t_2<EthExplorerTokenService.EthplorerResponse>> fetchTokens(@s_2("address") String address);
}

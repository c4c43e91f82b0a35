package com.milalio.barcelona.domain.wallet.cryptocompare;

import bb.m_2;

import com.milalio.barcelona.data.wallet.PriceDTO;

import vh.t_2;

import yh.f_2;

public interface CryptoCompareTickerApiService {
    /**
     * Quote currency is fixed to EUR in the query; only the from-symbols vary per call.
     */
    @f_2("pricemultifull?tsyms=EUR&extraParams=Demoapp")
    m_2<t_2<PriceDTO>> fetchTickerPrice(@yh.t_2("fsyms") String symbols);
}

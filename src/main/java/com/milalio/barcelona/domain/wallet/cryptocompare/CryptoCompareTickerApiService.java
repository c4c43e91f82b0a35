package com.milalio.barcelona.domain.wallet.cryptocompare;

import io.reactivex.Observable;

import com.milalio.barcelona.data.wallet.PriceDTO;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CryptoCompareTickerApiService {
    /**
     * Quote currency is fixed to USD in the query; only the from-symbols vary per call.
     */
    @GET("pricemultifull?tsyms=USD&extraParams=Demoapp")
    Observable<Response<PriceDTO>> fetchTickerPrice(@Query("fsyms") String symbols);
}

package com.milalio.barcelona.domain.wallet.token.explorer;

import io.reactivex.Observable;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit definition for the Ethplorer address-info endpoint, which takes the account address as
 * a path segment and returns the raw response.
 */
public interface EthplorerApiService {
    @GET("/getAddressInfo/{address}?apiKey=freekey")
    Observable<Response<EthExplorerTokenService.EthplorerResponse>> fetchTokens(@Path("address") String address);
}

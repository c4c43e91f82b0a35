/*
 * Fetches USD ticker prices from the CryptoCompare API for the given symbols and turns them into a
 * list of tickers. The request passes through a custom operator that unwraps the HTTP response
 * body. It is then mapped from the price DTO to its tickers and subscribed on the IO scheduler.
 */
package com.milalio.barcelona.domain.wallet.cryptocompare;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableOperator;
import io.reactivex.Observer;

import com.milalio.barcelona.data.wallet.PriceDTO;
import com.milalio.barcelona.data.wallet.Ticker;
import com.milalio.barcelona.domain.wallet.TickerService;
import com.milalio.barcelona.domain.wallet.WalletRestService;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class CryptoCompareTickerService implements TickerService {
    /**
     * Retrofit client obtained once when this service is constructed and reused for every fetch.
     */
    private CryptoCompareTickerApiService service = new WalletRestService()
            .getService();


    @Override
    public Observable<List<Ticker>> fetchTickerPrice(String symbols) {
        Log.i("Demoapp-wallet","symbols " + symbols);
        // The explicit PriceDTO type on apiError makes the lifted operator turn Response<PriceDTO>
        // into PriceDTO before map runs. subscribeOn(io) moves the network request off the
        // caller's thread.
        return service.fetchTickerPrice(symbols)
                .lift(CryptoCompareTickerService.<PriceDTO>apiError())
                .map(dto -> dto.getTickers())
                .subscribeOn(Schedulers.io());
    }


    /**
     * A generic factory, so the operator's type parameter can be fixed at the call site.
     */
    private static <T> ApiErrorOperator<T> apiError() {
        return new ApiErrorOperator<>();
    }

    /** Unwraps the response body, emits it and completes the downstream observer. */
    private static final class ApiErrorOperator<T> implements ObservableOperator<T, Response<T>> {
        @Override
        public Observer<? super Response<T>> apply(final Observer<? super T> observer) throws Exception {
            return new DisposableObserver<Response<T>>() {
                @Override
                public void onNext(Response<T> response) {
                    // Ends the stream right after the first response, so downstream sees one body
                    // and then completion.
                    observer.onNext(response.body());
                    observer.onComplete();
                }

                @Override
                public void onComplete() {
                    observer.onComplete();
                }

                @Override
                public void onError(Throwable throwable) {
                    // Network and conversion errors from Retrofit reach the downstream observer
                    // unchanged.
                    observer.onError(throwable);
                }
            };
        }
    }
}

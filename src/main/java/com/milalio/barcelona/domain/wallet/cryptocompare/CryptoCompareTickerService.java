package com.milalio.barcelona.domain.wallet.cryptocompare;

import android.util.Log;

import bb.m_2;
import bb.p_2;
import bb.r_2;

import com.milalio.barcelona.data.wallet.PriceDTO;
import com.milalio.barcelona.data.wallet.Ticker;
import com.milalio.barcelona.domain.wallet.TickerService;
import com.milalio.barcelona.domain.wallet.WalletRestService;

import io.reactivex.observers.b_2;

import java.util.List;

import vb.a_2;

import vh.t_2;

public class CryptoCompareTickerService implements TickerService {
    private CryptoCompareTickerApiService service = new WalletRestService()
            .getService();


    @Override
    public m_2<List<Ticker>> fetchTickerPrice(String symbols) {
        // Logs the requested symbols on every fetch.
        Log.i("Demoapp-wallet","symbols " + symbols);
        // Responses go through ApiErrorOperator before the DTO is mapped to its ticker list.
        return service.fetchTickerPrice(symbols)
                .q(CryptoCompareTickerService.<PriceDTO>apiError())
                .r(dto -> dto.getTickers())
                .z(a_2.b());
    }


    /**
     * Generic factory so the operator's type argument can be given explicitly at the call site.
     */
    private static <T> ApiErrorOperator<T> apiError() {
        return new ApiErrorOperator<>();
    }

    /** Unwraps the response body, emits it and completes the downstream observer. */
    private static final class ApiErrorOperator<T> implements p_2<T, t_2<T>> {
        @Override
        public r_2<? super t_2<T>> apply(final r_2<? super T> observer) throws Exception {
            return new b_2<t_2<T>>() {
                @Override
                public void onNext(t_2<T> body) {
                    observer.onNext(body.a());
                    // Downstream is completed right after the first unwrapped value.
                    observer.onComplete();
                }

                @Override
                public void onComplete() {
                    observer.onComplete();
                }

                @Override
                public void onError(Throwable throwable) {
                    // Errors are forwarded unchanged, without wrapping.
                    observer.onError(throwable);
                }
            };
        }
    }
}

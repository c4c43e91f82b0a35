package com.milalio.barcelona.domain.wallet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.milalio.barcelona.domain.wallet.cryptocompare.CryptoCompareTickerApiService;

import ie.b0_2;
import ie.d0_2;
import ie.f0_2;
import ie.y_2;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import vh.u_2;

import w9.c_2;
import w9.e_2;

import wh.h_2;

/**
 * Client setup for the CryptoCompare data API, built once per instance.
 */
public class WalletRestService {


	private u_2 retrofit;

	public WalletRestService() {

		retrofit = new u_2.b_2()
				.d("https://min-api.cryptocompare.com/data/")
				.g(getHttpClient())
				.b(xh.a_2.f(getGsonConverter()))
				.a(h_2.d())
				.e();


	}

	/**
	 * Date fields use this pattern. It has no zone offset, so the time zone is not carried in the
	 * value.
	 */
	private Gson getGsonConverter()
	{
		return new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
	}

	private b0_2 getHttpClient()
	{
		return new b0_2.a_2()
				.d(120, TimeUnit.SECONDS)
				.J(120, TimeUnit.SECONDS)
				.b(getInterceptor())
				.a(getLoggingInterceptor())
				.c();
	}

	private e_2 getLoggingInterceptor()
	{
		e_2 logging = new e_2.e_3()
				.o(false)
				.r(c_2.HEADERS)
				.n(4)
				.p("Request")
				.q("Response")
				.f();
		return logging;

	}

	/**
	 * Every request gets an Accept-Language header from the device's default locale, for example
	 * "es" for a Spanish locale. It is read on each request, so a locale change applies right
	 * away.
	 */
	private y_2 getInterceptor()
	{
		return new y_2() {
			@Override
			public f0_2 intercept(y_2.a_2 chain) throws IOException {
				d0_2 original = chain.i();

				// Request customization: add language
				d0_2.a_2 requestBuilder = original.h();

				requestBuilder.e("Accept-Language", Locale.getDefault().getLanguage());

				d0_2 request = requestBuilder.b();
				return chain.a(request);
			}
		};


	}

	public CryptoCompareTickerApiService getService()
	{
		return this.retrofit.b(CryptoCompareTickerApiService.class);
	}

}

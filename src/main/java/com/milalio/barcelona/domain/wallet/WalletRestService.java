/*
 * Builds a Retrofit client for the price ticker API and hands out its service interface. The
 * constructor assembles the pieces once: an OkHttp client with long timeouts, a header-adding
 * interceptor and a logging interceptor, Gson for JSON with a fixed date layout, and an RxJava 2
 * call adapter so calls return reactive types. getService creates a typed proxy from that shared
 * Retrofit instance.
 */
package com.milalio.barcelona.domain.wallet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.milalio.barcelona.domain.wallet.cryptocompare.CryptoCompareTickerApiService;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WalletRestService {


	private Retrofit retrofit;

	public WalletRestService() {

		// The base URL can be overridden with the milalio.ticker.url system property. Retrofit
		// rejects a base URL whose path does not end in a slash and throws
		// IllegalArgumentException here.
		retrofit = new Retrofit.Builder()
				.baseUrl(System.getProperty("milalio.ticker.url", "https://min-api.cryptocompare.com/data/"))
				.client(getHttpClient())
				.addConverterFactory(GsonConverterFactory.create(getGsonConverter()))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();


	}

	private Gson getGsonConverter()
	{
		// Dates in responses are read as year-month-day, a space, then 24-hour time with seconds;
		// text in any other layout fails to parse.
		return new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create();
	}

	private OkHttpClient getHttpClient()
	{
		// The application interceptor runs before the network interceptor, so the headers the
		// logger sees already include Accept-Language.
		return new OkHttpClient.Builder()
				.connectTimeout(120, TimeUnit.SECONDS)
				.readTimeout(120, TimeUnit.SECONDS)
				.addInterceptor(getInterceptor())
				.addNetworkInterceptor(getLoggingInterceptor())
				.build();
	}

	private LoggingInterceptor getLoggingInterceptor()
	{
		// Built with loggable set to false, so this interceptor prints nothing until that flag is
		// switched on. At HEADERS level it would log only headers, not bodies.
		return new LoggingInterceptor.Builder()
				.loggable(false)
				.setLevel(Level.HEADERS)
				.log(Platform.INFO)
				.request("Request")
				.response("Response")
				.build();

	}

	private Interceptor getInterceptor()
	{
		return new Interceptor() {
			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				Request original = chain.request();

				// Request customization: add language
				Request.Builder requestBuilder = original.newBuilder();

				// Sends the default locale's language code, such as es for a Spanish locale, and
				// replaces any Accept-Language header already on the request.
				requestBuilder.header("Accept-Language", Locale.getDefault().getLanguage());

				Request request = requestBuilder.build();
				return chain.proceed(request);
			}
		};


	}

	public CryptoCompareTickerApiService getService()
	{
		// Each call builds a new proxy, but all of them share the one Retrofit instance and HTTP
		// client.
		return this.retrofit.create(CryptoCompareTickerApiService.class);
	}

}

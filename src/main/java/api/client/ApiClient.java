/*
 * Creates one shared NavibrationService proxy from a single Retrofit instance that converts bodies
 * with Gson and returns RxJava 2 Observables.
 */
package api.client;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the service of the app's API. The base URL is read from the system property
 * milalio.api.url.
 */
public class ApiClient {

    private final NavibrationService service;

    public ApiClient() {
        // Read once per client, so later changes to the property do not reach an existing client;
        // Retrofit rejects a base URL without a trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("milalio.api.url", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(NavibrationService.class);
    }

    public NavibrationService getService() {
        return service;
    }
}

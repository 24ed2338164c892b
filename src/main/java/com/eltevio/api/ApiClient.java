/*
 * Builds one Retrofit ApiService lazily and returns that same instance to every caller; Gson
 * parses the bodies and the RxJava adapter makes the service methods return Observables.
 */
package com.eltevio.api;

import com.eltevio.dgc.MainApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import selnotia.dnvlang.R;

/**
 * Gives the one ApiService, built on the server address of the base_url setting.
 */
public class ApiClient {
    private static ApiService service;

    /**
     * Synchronized so that concurrent first callers can't each see null and build a second
     * service.
     */
    public static synchronized ApiService getInstance() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(MainApplication.getAppContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return service;
    }
}

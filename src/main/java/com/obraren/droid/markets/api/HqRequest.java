/*
 * Builds its own Retrofit client with Gson and RxJava support, used only for product search.
 * searchProducts returns an Observable instead of taking a callback.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.support.Constant;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class HqRequest {

    private static HqRequest    instance;

    /**
     * Static, so every HqRequest shares one OkHttpClient, and with it one connection pool, plus
     * one pair of factories.
     */
    private static OkHttpClient okHttpClient              = new OkHttpClient();
    private static Converter.Factory      gsonConverterFactory     = GsonConverterFactory.create();
    private static CallAdapter.Factory    rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    private              HqApi            api;

    public HqRequest() {
        // Each constructor call builds a new Retrofit on the shared client, against
        // Constant.Urls.host.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Constant.Urls.host)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();

        api = retrofit.create(HqApi.class);
    }

    public static HqRequest getDefault() {
        return instance == null ? new HqRequest() : instance;
    }

    /**
     * Unboxing page throws NullPointerException when page is null. Nothing runs until the
     * Observable is subscribed.
     */
    public Observable<SearchedProductsResponse> searchProducts(String term, Integer page) {
        return api.searchProducts(term, page);
    }
}

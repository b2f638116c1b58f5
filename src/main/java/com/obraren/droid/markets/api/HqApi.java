/*
 * Declares the quote HTTP endpoints as a Retrofit interface. Each request class builds a client
 * from it and calls one method, and Gson maps the JSON body onto the matching response class.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.model.ProductQuote;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface HqApi {
    /**
     * The return type is an Observable, so the Retrofit that creates this API needs an RxJava call
     * adapter, as HqRequest's has.
     */
    @GET("api/quote/search")
    Observable<SearchedProductsResponse> searchProducts(@Query("term") String term, @Query("page") int page);

    @GET("api/quote/exchanges")
    Call<HqHomeResponse> getHqHomeExchangesList();

    @GET("api/quote/exchanges/{urlSlug}/products")
    Call<HqExchangeProductsResponse> getHqExchangeProducts(@Path("urlSlug") String urlSlug);

    /**
     * A leading slash makes Retrofit resolve this path from the host root rather than from the
     * base URL's path. Both values fill one segment, so slug "a" and code "b" give products/a:b.
     */
    @GET("/api/quote/products/{urlSlug}:{code}")
    Call<ProductQuote> getProduct(@Path("urlSlug") String product, @Path("code") String code);

    @GET("/api/quote/exchanges/{urlSlug}/page201608")
    Call<HqExchangeShowResponse> getExchangePage201608(@Path("urlSlug") String urlSlug);

    @GET("/api/quote/products/{urlSlug}:{code}/ticks")
    Call<HqProductShowTicksResponse> getTicks(@Path("urlSlug") String urlSlug, @Path("code") String code);
}

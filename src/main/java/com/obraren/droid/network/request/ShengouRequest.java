/*
 * Wraps the two ShengouApi list calls. Past items are paged by page and per_page, and future items
 * are unpaged. Each method creates a fresh proxy and enqueues its call to the given callback.
 */
package com.obraren.droid.network.request;

import com.obraren.droid.network.ShengouApi;
import com.obraren.droid.network.response.ShengouFutureListResponse;
import com.obraren.droid.network.response.ShengouListResponse;

import retrofit2.Call;
import retrofit2.Callback;

public class ShengouRequest extends BaseRequest {

    private ShengouApi shengouApi;

    /**
     * page and per_page are passed through unchanged, with no checks here.
     */
    public void getPassedItems(int page, int per_page, Callback<ShengouListResponse> cb) {
        shengouApi = getRetrofitForSimpleJson().create(ShengouApi.class);
        Call<ShengouListResponse> call = shengouApi.getPassedList(page, per_page);
        call.enqueue(cb);
    }

    public void getFutureItems(Callback<ShengouFutureListResponse> cb) {
        shengouApi = getRetrofitForSimpleJson().create(ShengouApi.class);
        Call<ShengouFutureListResponse> call = shengouApi.getFutureList();
        call.enqueue(cb);
    }
}

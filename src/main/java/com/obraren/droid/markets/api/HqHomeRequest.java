/*
 * Requests the list of exchanges and passes the parsed HqHomeResponse to the caller's callback. It
 * needs no constructor arguments.
 */
package com.obraren.droid.markets.api;

import com.obraren.droid.network.request.BaseRequest;

import retrofit2.Call;
import retrofit2.Callback;

public class HqHomeRequest extends BaseRequest {

    public void getExchangesList(Callback<HqHomeResponse> callback) {

        HqApi api = getRetrofitForSimpleJson().create(HqApi.class);
        Call<HqHomeResponse> call = api.getHqHomeExchangesList();
        call.enqueue(callback);

    }
}

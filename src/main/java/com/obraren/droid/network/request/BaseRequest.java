package com.obraren.droid.network.request;

import com.obraren.droid.support.Constant;
import com.obraren.droid.upload.ImageUploadTask;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the API requests: a Retrofit on the app's API host that reads JSON with Gson.
 */
public class BaseRequest {

    protected ImageUploadTask.ImageUploadCallback uploadCallback;

    public BaseRequest() {
    }

    public BaseRequest(ImageUploadTask.ImageUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    protected Retrofit getRetrofitForSimpleJson() {
        return new Retrofit.Builder()
                .baseUrl(Constant.Urls.host)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

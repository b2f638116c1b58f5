/*
 * Builds the network stack as singletons. A logging interceptor feeds the OkHttp client, and that
 * client, with a Gson converter and the RxJava call adapter, makes the Retrofit ChartsApi on
 * Constant.Urls.host. SharedPreferences come from a private file named after the package.
 */
package com.obraren.droid.inject.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.droid.charts.api.ChartsApi;
import com.obraren.droid.support.Constant;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client and the charts API on the app's API host, plus the app's SharedPreferences.
 */
@Module
public class ClientApiModule {

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Context context, HttpLoggingInterceptor httpLoggingInterceptor) {
        return new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
    }

    @Provides
    @Singleton
    GsonConverterFactory provideGsonConverterFactory() {
        return GsonConverterFactory.create();
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        // BASIC logs the request line and the response status and size, but no headers or bodies.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    @Provides
    @Singleton
    ChartsApi provideClientApi(OkHttpClient client, GsonConverterFactory gsonConverterFactory) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(Constant.Urls.host)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ChartsApi.class);
    }

    @Provides
    @Singleton
    SharedPreferences providesSharedPreferences(Context context) {
        // MODE_PRIVATE: only this app can read or write the file.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}

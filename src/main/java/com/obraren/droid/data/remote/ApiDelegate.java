/*
 * Creates the Retrofit service proxies for the app's REST backend. The constructor runs
 * buildServer, which builds one OkHttpClient and creates the IUser, ApiHq and IUtil proxies on it,
 * with Gson converting JSON bodies. The client's interceptor adds the DataBus access token to each
 * request and logs every request and response. The getters hand out the proxies, and all three
 * share that client and base URL.
 */
package com.obraren.droid.data.remote;

import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.support.Logger;

import java.io.IOException;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class ApiDelegate {

    public static final String TAG = "ApiDelegate";

    public static final String URI_DIRECT = "URI_DIRECT";

    // HEAD ACCESSTOKEN
    private static final String HEADER_ACCESS_TOKEN = "ACCESSTOKEN";

    // Head client code
    private static final String HEADER_APP_CODE = "CLIENTCODE";

    // Head app version
    private static final String HEADER_APP_VERSION = "APPVERSION";

    // android
    private static final String CLIENT_DEVICE = "android";

    /**
     * Service proxies created by buildServer; since the constructor calls it, they are set before
     * any getter can run.
     */
    IUser iRegistion;
    ApiHq apiHq;
    IUtil iUtil;


    public ApiDelegate() {
        buildServer();
    }

    /**
     * Calling this again builds a new client and replaces all three proxies; proxies fetched
     * earlier keep the old client.
     */
    public void buildServer() {

        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // The token is read from DataBus on each request rather than once at build time,
                // so a token stored later applies without rebuilding; a null or empty token sends
                // no header.
                if (!TextUtils.isEmpty(DataBus.genDataServer().getAccessToken())) {
                    request = request.newBuilder().addHeader(HEADER_ACCESS_TOKEN, DataBus.genDataServer().getAccessToken()).build();
                }

                Logger.d(TAG, "request " + request.toString());

                Response response = chain.proceed(request);

                Logger.d(TAG, "response " + response.toString());

                return response;
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        iRegistion = retrofit.create(IUser.class);
        apiHq = retrofit.create(ApiHq.class);
        iUtil = retrofit.create(IUtil.class);
    }

    public IUser getiRegistion() {
        return iRegistion;
    }

    public ApiHq getApiHq() {
        return apiHq;
    }

    public IUtil getiUtil() {
        return iUtil;
    }
}

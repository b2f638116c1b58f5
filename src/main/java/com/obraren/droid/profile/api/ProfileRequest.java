/*
 * Wraps ProfileApi in one shared entry point, getDefault(), so screens call named methods instead
 * of building Retrofit themselves. The constructor makes two proxies of the same interface: api on
 * Constant.Urls.host for the accounts service, and wxApi on Constant.Urls.wx_host for exchanging a
 * WeChat code for a WXToken. A WXToken from getTokenFromWX carries the access_token and openid
 * that loginViaWX and createUserViaWX send on. Each returned Observable is cold, so nothing is
 * sent until it is subscribed.
 */
package com.obraren.droid.profile.api;

import com.obraren.droid.model.User;
import com.obraren.droid.profile.api.response.CaptchaValidationResponse;
import com.obraren.droid.profile.api.response.UserResponse;
import com.obraren.droid.profile.model.WXToken;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.support.Constant;

import java.util.Collections;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Accounts API: login, captcha, register, profile edits and WeChat login. Calls that act for the
 * logged-in user send AuthUtils' Authorization header as it is at call time.
 */
public class ProfileRequest {

    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    private static ProfileRequest instance;

    /**
     * One OkHttpClient and one pair of converter and call-adapter factories serve both Retrofit
     * instances, so the two hosts share the client's connection pool and settings.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    private ProfileApi api;
    private ProfileApi wxApi;

    public ProfileRequest() {
        api = create(Constant.Urls.host);
        wxApi = create(Constant.Urls.wx_host);
    }

    /**
     * Gson converts bodies and the RxJava adapter lets interface methods return Observables;
     * without that adapter Retrofit would reject the Observable return types.
     */
    private static ProfileApi create(String baseUrl) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build()
                .create(ProfileApi.class);
    }

    /**
     * Created on the first call and kept for the process; later calls return the same instance and
     * so the same two proxies.
     */
    public static ProfileRequest getDefault() {
        if (instance == null) {
            instance = new ProfileRequest();
        }
        return instance;
    }

    public Observable<User> loginViaMobile(String mobile, String password) {
        return api.loginViaMobile(mobile, password);
    }

    public Observable<CaptchaValidationResponse> fetchCaptcha(String mobile) {
        return api.fetchCaptcha(mobile);
    }

    public Observable<CaptchaValidationResponse> validateCaptcha(String mobile, String captcha) {
        return api.validateCaptcha(mobile, captcha);
    }

    /**
     * @param params mobile, password, and nickname and avatar_url when given
     */
    public Observable<User> createUserViaMobile(Map<String, Object> params) {
        return api.createUserViaMobile(params);
    }

    /**
     * @param attr one of nickname, password, bio, gender (Boolean), region, avatar_url
     */
    public Observable<User> updateUser(String attr, Object value) {
        // Sends exactly one field per call: updateUser("gender", true) posts gender=true, so
        // changing two attributes takes two calls.
        return api.updateUser(AuthUtils.getAuthorisationHeader(), Collections.singletonMap(attr, value));
    }

    public Observable<CaptchaValidationResponse> resetPassword(String mobile, String captcha, String password) {
        return api.resetPassword(mobile, captcha, password);
    }

    /**
     * The only call on wxApi; app id and secret go as query parameters next to the fixed
     * grant_type.
     */
    public Observable<WXToken> getTokenFromWX(String code) {
        return wxApi.getTokenFromWX(Constant.WX_APP_ID, WX_APP_SECRET, code);
    }

    public Observable<UserResponse> loginViaWX(WXToken token) {
        // token must be non-null, since its fields are read here while the call is built.
        return api.loginViaWX(token.access_token, token.openid);
    }

    public Observable<UserResponse> createUserViaWX(WXToken token, String mobile) {
        return api.createUserViaWX(token.access_token, token.openid, mobile);
    }

    /**
     * Has the server take the nickname and avatar of the logged-in user from WeChat's userinfo.
     */
    public Observable<User> uploadUserInfoFromWX(String accessToken, String openid) {
        return api.uploadUserInfoFromWX(AuthUtils.getAuthorisationHeader(), accessToken, openid);
    }
}

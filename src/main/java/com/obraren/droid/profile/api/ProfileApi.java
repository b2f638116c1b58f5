/*
 * Declares the HTTP endpoints of the accounts service for Retrofit, each returning an RxJava
 * Observable of the Gson-parsed body. Paths are relative, so the host comes from the Retrofit that
 * builds the proxy; ProfileRequest builds it on two hosts, the app's API and WeChat's. Most calls
 * post form-encoded fields, and the two that act for a logged-in user take the Authorization
 * header as a parameter.
 */
package com.obraren.droid.profile.api;

import com.obraren.droid.model.User;
import com.obraren.droid.profile.api.response.CaptchaValidationResponse;
import com.obraren.droid.profile.api.response.UserResponse;
import com.obraren.droid.profile.model.WXToken;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ProfileApi {
    @FormUrlEncoded
    @POST("api/users/login")
    Observable<User> loginViaMobile(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * The captcha, captcha-validation and password-reset calls all reply with
     * CaptchaValidationResponse.
     */
    @FormUrlEncoded
    @POST("captcha_codes")
    Observable<CaptchaValidationResponse> fetchCaptcha(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("captcha_codes/validate_captcha_code")
    Observable<CaptchaValidationResponse> validateCaptcha(@Field("mobile") String mobile, @Field("captcha_code") String captcha);

    @FormUrlEncoded
    @POST("api/users")
    Observable<User> createUserViaMobile(@FieldMap Map<String, Object> params);

    /**
     * PATCH with a field map, so one call can update any set of user attributes the server
     * accepts; the Authorization value is sent as given.
     */
    @FormUrlEncoded
    @PATCH("api/users")
    Observable<User> updateUser(@Header("Authorization") String authorization, @FieldMap Map<String, Object> attr);

    @FormUrlEncoded
    @POST("api/users/reset_password")
    Observable<CaptchaValidationResponse> resetPassword(@Field("mobile") String mobile, @Field("captcha_code") String captcha, @Field("password") String password);

    /**
     * WeChat's own OAuth endpoint (on Constant.Urls.wx_host).
     */
    @GET("sns/oauth2/access_token?grant_type=authorization_code")
    Observable<WXToken> getTokenFromWX(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code);

    /**
     * The WeChat login and sign-up calls reply with UserResponse rather than a bare User, unlike
     * the mobile ones.
     */
    @FormUrlEncoded
    @POST("api/users/login_via_wx")
    Observable<UserResponse> loginViaWX(@Field("access_token") String accessToken, @Field("openid") String openid);

    @FormUrlEncoded
    @POST("api/users/create_via_wx")
    Observable<UserResponse> createUserViaWX(@Field("access_token") String accessToken, @Field("openid") String openid, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("api/users/wx_userinfo")
    Observable<User> uploadUserInfoFromWX(@Header("Authorization") String authorization, @Field("access_token") String accessToken, @Field("openid") String openid);
}

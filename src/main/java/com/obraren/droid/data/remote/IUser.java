/*
 * Retrofit declaration of the user account endpoints: SMS captcha request and check, registration,
 * login and profile update. Each method sends its arguments as URL-encoded form fields and returns
 * a Call that Gson turns into a SucResponse or a User.
 */
package com.obraren.droid.data.remote;

import android.support.annotation.NonNull;

import com.obraren.droid.model.SucResponse;
import com.obraren.droid.model.User;

import java.util.Map;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.PATCH;
import retrofit.http.POST;

public interface IUser {
    /**
     * Form field names shared by the register, login and updateUser annotations; updateUser has no
     * fixed fields, so these are the keys for its map, each entry sent as one form field.
     */
    String USER_PWD = "password";
    String USER_NICK = "nickname";
    String USER_AVA = "avatar_url";
    String USER_BIO = "bio";
    String USER_GENDER = "gender";
    String USER_REGION = "region";

    @FormUrlEncoded
    @POST("captcha_codes")
    Call<SucResponse> getCaptchaCodes(@Field("mobile") String mobile);

    // validate sms code
    @FormUrlEncoded
    @POST("captcha_codes/validate_captcha_code")
    Call<SucResponse> captchaCodesValidate(@Field("mobile") String mobile, @Field("captcha_code") String captcha_code);

    // Register a user
    @FormUrlEncoded
    @POST("api/users")
    Call<User> register(@Field("mobile") @NonNull String mobile, @Field(USER_PWD) @NonNull String password,
                        @Field(USER_NICK) @NonNull String nickname, @Field(USER_AVA) String avatar_url,
                        @Field(USER_BIO) String bio, @Field(USER_GENDER) boolean gender, @Field(USER_REGION) String region);

    //login method
    @FormUrlEncoded
    @POST("api/users/login")
    Call<User> login(@Field("mobile") String mobile, @Field(USER_PWD) String password);

    // Update user's information
    @FormUrlEncoded
    @PATCH("api/users")
    Call<User> updateUser(@FieldMap Map<String, Object> params);
}

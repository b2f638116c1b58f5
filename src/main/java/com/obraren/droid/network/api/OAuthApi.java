/*
 * Retrofit endpoint that posts a form-encoded refresh token with an Authorization header and
 * parses the reply into a Token.
 */
package com.obraren.droid.network.api;

import com.obraren.droid.model.Token;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OAuthApi {

    @FormUrlEncoded
    @POST("api/sessions/refresh_token")
    Call<Token> refreshToken(@Header("Authorization") String authHeader, @Field("refresh_token") String refreshToken);
}

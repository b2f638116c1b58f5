/*
 * Refreshes the stored session token. It reads the saved Token from Hawk, builds a Token-scheme
 * header from its access token and posts its refresh token.
 */
package com.obraren.droid.network.request;

import com.orhanobut.hawk.Hawk;
import com.obraren.droid.model.Token;
import com.obraren.droid.network.api.OAuthApi;

import retrofit2.Call;
import retrofit2.Callback;

public class OAuthRequest extends BaseRequest {

    private OAuthApi oAuthApi;

    public void refreshToken(Callback<Token> callback) {
        Token token = Hawk.get("key_user_token", null);
        // With no saved token nothing is sent, and the callback is never invoked.
        if (token != null) {
            // For example, access token abc gives "Token token=abc".
            String authHeader = "Token token=" + token.access_token;
            oAuthApi = getRetrofitForSimpleJson().create(OAuthApi.class);
            Call<Token> call = oAuthApi.refreshToken(authHeader, token.refresh_token);
            call.enqueue(callback);
        }
    }
}

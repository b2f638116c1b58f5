/*
 * Holds an access and refresh token pair together with an issue time, and can be written to and
 * rebuilt from a Parcel. createFromApi builds a token from raw values: it Base64-encodes the
 * access token before storing it, while refresh_token is kept as given.
 */
package com.obraren.droid.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class Token implements Parcelable {
    public String access_token;
    public String refresh_token;
    public Long token_issued_at;

    public Token(String access_token, String refresh_token) {
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        // Both constructors set token_issued_at, which writeToParcel relies on because writeLong
        // unboxes the Long.
        this.token_issued_at = SystemClock.currentThreadTimeMillis();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them back.
        dest.writeString(this.access_token);
        dest.writeString(this.refresh_token);
        dest.writeLong(this.token_issued_at);
    }

    protected Token(Parcel in) {
        this.access_token = in.readString();
        this.refresh_token = in.readString();
        this.token_issued_at = in.readLong();
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        @Override
        public Token createFromParcel(Parcel source) {
            return new Token(source);
        }

        @Override
        public Token[] newArray(int size) {
            return new Token[size];
        }
    };

    public static Token createFromApi(String rawAccessToken, String refreshToken) {
        String base64AccessToken = null;
        Token token = null;
        try {
            // The UTF-8 bytes are Base64-encoded with NO_WRAP, so the result has no line breaks. A
            // null rawAccessToken throws here, and that exception is not caught.
            base64AccessToken = Base64.encodeToString(rawAccessToken.getBytes("UTF-8"), Base64.NO_WRAP);
            token = new Token(base64AccessToken, refreshToken);
            Log.d("Token", "base64 access token created");
        } catch (UnsupportedEncodingException e) {
            // On this path token stays null, so callers receive null.
            Log.d("Token", "encode access token error", e);
        }
        return token;
    }

    @Override
    public String toString() {
        return "Token{" +
                "access_token='" + access_token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", token_issued_at='" + token_issued_at + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

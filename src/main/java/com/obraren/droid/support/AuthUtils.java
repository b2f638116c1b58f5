/*
 * Reads and writes the logged-in user and its token as two separate Hawk entries under the
 * Constant.Pref keys, and derives login and expiry state from them. A user counts as logged in
 * only when both entries are present, so storing one without the other leaves isUserLoggedIn
 * false.
 */
package com.obraren.droid.support;

import android.text.format.DateUtils;

import com.orhanobut.hawk.Hawk;
import com.obraren.droid.model.Token;
import com.obraren.droid.model.User;

public class AuthUtils {
	private static String TAG = "AuthUtils";

	public static boolean isUserLoggedIn() {
		return getToken() != null && getLoginUser() != null;
	}

	public static boolean setTokenFrom(User user) {
		Token token = Token.createFromApi(user.access_token, user.refresh_token);

		return setLocalToken(token);
	}

	public static boolean accessTokenExpired() {
		Token token = getToken();

		// Counts as expired unless the token has an issue time that falls on the current local
		// day. For example, a token issued at 23:59 is treated as expired one minute later.
		return token == null || token.token_issued_at == null || !DateUtils.isToday(token.token_issued_at);
	}

	public static String getAccessToken() {
		Token token = getToken();

		return token != null ? token.access_token : null;
	}

	public static String getAuthorisationHeader() {
		Token token = getToken();

		// Returns null rather than a header when no token is stored, so callers must check before
		// adding it.
		return token != null ? "Token token=" + token.access_token : null;
	}

	public static User getLoginUser() {
		return Hawk.get(Constant.Pref.KEY_CURRENT_USER);
	}

	public static Token getToken() {
		return Hawk.get(Constant.Pref.KEY_USER_TOKEN);
	}

	public static boolean setLocalUser(User user) {
		return Hawk.put(Constant.Pref.KEY_CURRENT_USER, user);
	}

	public static boolean setLocalToken(Token token) {
		return Hawk.put(Constant.Pref.KEY_USER_TOKEN, token);
	}

	public static boolean clearLocalUser() {
		return Hawk.delete(Constant.Pref.KEY_CURRENT_USER);
	}

	public static boolean clearLocalToken() {
		return Hawk.delete(Constant.Pref.KEY_USER_TOKEN);
	}
}

/*
 * Keeps the stored login state and the push alias in step. login saves the user and its token
 * through AuthUtils, posts UserLoggedInEvent on the default EventBus and binds the user id as a
 * push alias of type tth. logout unbinds that alias, clears both stored entries and posts
 * UserLoggedOutEvent. saveLocalUser changes one field of the stored user and writes the whole user
 * back.
 */
package com.obraren.droid.profile.utils;

import com.obraren.droid.Application;
import com.obraren.droid.event.UserLoggedInEvent;
import com.obraren.droid.event.UserLoggedOutEvent;
import com.obraren.droid.model.User;
import com.obraren.droid.support.AuthUtils;
import com.obraren.droid.support.Logger;
import com.umeng.message.UTrack;

import org.greenrobot.eventbus.EventBus;

public class ProfileUtils {

	private static final String TAG = ProfileUtils.class.getName();

	public static void login(final User user) {
		AuthUtils.setLocalUser(user);
		AuthUtils.setTokenFrom(user);

		// Posted only after both writes, so subscribers that call AuthUtils.getToken or
		// getLoginUser already see the new values.
		EventBus.getDefault().post(new UserLoggedInEvent(AuthUtils.getToken()));

		// The binding reports back through a callback; a failure is only logged and does not undo
		// the login.
		Application.getInstance().mPushAgent.addExclusiveAlias(String.valueOf(user.id), "tth", new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean isSuccess, String message) {
				if (isSuccess) {
					Logger.d(TAG, "bind umeng alias success");
				} else {
					Logger.e(TAG, "bind umeng alias fail: " + message);
				}
			}
		});
	}

	public static void logout() {
		// Expects a logged-in user: with none stored, user is null and user.id throws before
		// anything is cleared.
		final User user = AuthUtils.getLoginUser();
		Application.getInstance().mPushAgent.removeAlias(String.valueOf(user.id), "tth", new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean isSuccess, String message) {
				if (isSuccess) {
					Logger.d(TAG, "unbind umeng alias success");
				} else {
					Logger.e(TAG, "unbind umeng alias fail: " + message);
				}
			}
		});

		AuthUtils.clearLocalUser();
		AuthUtils.clearLocalToken();

		EventBus.getDefault().post(new UserLoggedOutEvent());
	}

	/**
	 * @param attr  String type, specifically:
	 *              password
	 *              nickname
	 *              avatar_url
	 *              bio
	 *              gender
	 *              region
	 * @param value Object type, specifically:
	 *              String or Boolean
	 * @return true if success otherwise false
	 */
	public static boolean saveLocalUser(String attr, Object value) {
		boolean saved = false;

		User user = AuthUtils.getLoginUser();

		if (user != null) {

			// An attr outside the six cases changes nothing, yet the user is still written back
			// and that result returned. A value of the wrong type throws ClassCastException before
			// the write.
			switch (attr) {
				case "password":
					user.password = (String) value;
					break;

				case "nickname":
					user.nickname = (String) value;
					break;

				case "avatar_url":
					user.avatar_url = (String) value;
					break;

				case "bio":
					user.bio = (String) value;
					break;

				case "gender":
					user.gender = (Boolean) value;
					break;

				case "region":
					user.region = (String) value;
					break;
			}

			saved = AuthUtils.setLocalUser(user);
		}

		return saved;
	}
}

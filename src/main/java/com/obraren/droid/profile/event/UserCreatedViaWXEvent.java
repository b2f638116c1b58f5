/*
 * Event object that carries one WXToken, set once by its constructor.
 */
package com.obraren.droid.profile.event;

import com.obraren.droid.profile.model.WXToken;

public class UserCreatedViaWXEvent {
	public WXToken wxToken;

	public UserCreatedViaWXEvent(WXToken wxToken) {
		this.wxToken = wxToken;
	}
}

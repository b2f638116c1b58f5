/*
 * Wraps the single user carried by an API response.
 */
package com.obraren.droid.profile.api.response;

import com.obraren.droid.model.User;

public class UserResponse {
	public User user;
}

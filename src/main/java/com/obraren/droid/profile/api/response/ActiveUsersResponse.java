/*
 * Wraps the list of users carried by an API response.
 */
package com.obraren.droid.profile.api.response;

import com.obraren.droid.model.User;

import java.util.List;

public class ActiveUsersResponse {
	public List<User> users;
}

/*
 * Wraps the list of follower users carried by an API response.
 */
package com.obraren.droid.profile.api.response;

import com.obraren.droid.model.User;

import java.util.List;

public class FollowerUsersResponse {
	public List<User> users;
}

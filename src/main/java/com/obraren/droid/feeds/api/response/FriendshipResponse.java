/*
 * Holds the single friendship parsed from a follow or unfollow reply.
 */
package com.obraren.droid.feeds.api.response;

import com.obraren.droid.feeds.model.Friendship;

public class FriendshipResponse {
    public Friendship friendship;
}

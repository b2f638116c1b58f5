/*
 * Holds the friendships list parsed from a friendship search reply.
 */
package com.obraren.droid.feeds.api.response;

import com.obraren.droid.feeds.model.Friendship;

import java.util.List;

public class FriendshipsListResponse {
    public List<Friendship> friendships;
}

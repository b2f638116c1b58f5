package com.obraren.droid.feeds.model;

/**
 * A follow: follower_id follows followee_id.
 */
public class Friendship {
    public String id;
    public String follower_id;
    public String followee_id;
}

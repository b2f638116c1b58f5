package com.obraren.droid.feeds.model;

import com.obraren.droid.model.User;

/**
 * A comment on a status, as the API answers a posted comment.
 */
public class Comment {
    public String id;
    public String content;
    public User user;
    public String created_at;
}

/*
 * Event type with no fields, so it carries no data.
 */
package com.obraren.droid.feeds.event;

public class CommentPostedEvent {

    public CommentPostedEvent() {
    }
}

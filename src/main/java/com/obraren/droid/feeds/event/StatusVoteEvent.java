/*
 * Event carrying the Status object passed to its constructor.
 */
package com.obraren.droid.feeds.event;

import com.obraren.droid.feeds.model.Status;

public class StatusVoteEvent {
    public Status status;

    public StatusVoteEvent(Status status) {
        this.status = status;
    }
}

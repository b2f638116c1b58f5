/*
 * Holds the statuses parsed from any of the four status list endpoints.
 */
package com.obraren.droid.feeds.api.response;

import com.obraren.droid.feeds.model.Status;

import java.util.List;

public class StatusListResponse {
    public List<Status> statuses;
}

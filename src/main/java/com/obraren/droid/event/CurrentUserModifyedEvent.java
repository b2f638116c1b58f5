package com.obraren.droid.event;

/**
 * Posted after a field of the logged-in user changed.
 */
public class CurrentUserModifyedEvent {
}

package com.obraren.droid.event;

/**
 * Posted when MainActivity comes back to the foreground.
 */
public class MainActivityRestartEvent {
}

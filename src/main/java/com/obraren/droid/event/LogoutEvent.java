/*
 * Event type with no fields; posting an instance is the whole message.
 */
package com.obraren.droid.event;

public class LogoutEvent {
}

/*
 * Event type with no fields; its class alone is the message.
 */
package com.obraren.droid.event;

public class LoginedEvent {
}

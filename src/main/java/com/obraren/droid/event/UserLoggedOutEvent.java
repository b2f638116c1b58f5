package com.obraren.droid.event;

/**
 * Posted after a logout cleared the user and token.
 */
public class UserLoggedOutEvent {
}

package com.obraren.droid.event;

import com.obraren.droid.model.Token;

/**
 * Posted after a login stored the user and token.
 */
public class UserLoggedInEvent {
    public final Token token;

    public UserLoggedInEvent(Token token) {
        this.token = token;
    }
}

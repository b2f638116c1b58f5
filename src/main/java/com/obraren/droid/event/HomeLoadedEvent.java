/*
 * Event object wrapping one Home instance in a public field.
 */
package com.obraren.droid.event;

import com.obraren.droid.model.Home;

public class HomeLoadedEvent {
    public Home home;

    public HomeLoadedEvent(Home home) {
        this.home = home;
    }
}

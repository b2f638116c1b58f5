/*
 * Event object that carries one code string, set by its constructor.
 */
package com.obraren.droid.profile.event;

public class WXCodeRetrievedEvent {
	public String code;

	public WXCodeRetrievedEvent(String code) {
		this.code = code;
	}
}

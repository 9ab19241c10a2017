/*
 * An event that carries only an integer type; startEvent is one shared instance.
 */
package com.solsadex.game.event;

public class Event {
	public static final Event startEvent = new Event(16);
	private int eventType;

	public Event(int eventType) {
		this.eventType = eventType;
	}

	public int getEventType() {
		return eventType;
	}
}

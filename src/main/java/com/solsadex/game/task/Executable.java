/*
 * Schedules an event for a playable after a delay in milliseconds.
 */
package com.solsadex.game.task;

import com.solsadex.game.event.Event;
import com.solsadex.game.model.Playable;

public interface Executable {

	void addTask(Playable playable, Event event, int delay);
}

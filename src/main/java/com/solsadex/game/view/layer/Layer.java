/*
 * Playable list that offers an event to each member in insertion order and stops at the first that
 * returns true.
 */
package com.solsadex.game.view.layer;

import com.solsadex.game.event.Event;
import com.solsadex.game.model.Playable;

import java.util.ArrayList;

public class Layer extends ArrayList<Playable> {

	public void addPlayable(Playable playable) {
		add(playable);
	}

	public boolean onEvent(Event event) {
		// over a copy: handlers add and remove playables
		for (Playable playable : new ArrayList<Playable>(this)) {
			if (playable.onEvent(event)) {
				return true;
			}
		}
		return false;
	}
}

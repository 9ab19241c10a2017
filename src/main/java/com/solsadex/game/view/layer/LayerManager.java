/*
 * Two layers: the user layer sees each event first, and the foreground layer sees it only if none
 * consumed it. getContainedPlayables copies user then foreground playables into a new list, and
 * release empties both.
 */
package com.solsadex.game.view.layer;

import com.solsadex.game.GameContext;
import com.solsadex.game.event.Event;
import com.solsadex.game.model.Playable;

import java.util.ArrayList;

public class LayerManager {
	private Layer userLayer = new Layer();
	private Layer foregroundLayer = new Layer();

	public LayerManager(GameContext ctx) {
	}

	public Layer getUserLayer() {
		return userLayer;
	}

	public Layer getForegroundLayer() {
		return foregroundLayer;
	}

	public boolean onEvent(Event event) {
		return userLayer.onEvent(event) || foregroundLayer.onEvent(event);
	}

	public ArrayList<Playable> getContainedPlayables() {
		ArrayList<Playable> playables = new ArrayList<Playable>(userLayer);
		playables.addAll(foregroundLayer);
		return playables;
	}

	public void release() {
		userLayer.clear();
		foregroundLayer.clear();
	}
}

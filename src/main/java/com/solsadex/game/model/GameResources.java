/*
 * Keeps an integer and a listener list for each resource kind given to the constructor, each value
 * starting at 0. Every set or change tells that kind's listeners the new value.
 */
package com.solsadex.game.model;

import java.util.ArrayList;
import java.util.HashMap;

public class GameResources {
	private HashMap<GameResource, Integer> values = new HashMap<GameResource, Integer>();
	private HashMap<GameResource, ArrayList<ResourceListener>> listeners = new HashMap<GameResource, ArrayList<ResourceListener>>();

	public GameResources(GameResource[] resources) {
		for (GameResource resource : resources) {
			values.put(resource, 0);
			listeners.put(resource, new ArrayList<ResourceListener>());
		}
	}

	public void listenForResource(GameResource resource, ResourceListener listener) {
		// A kind not given to the constructor has no entry, so this call and getResource fail on
		// it.
		listeners.get(resource).add(listener);
	}

	public int getResource(GameResource resource) {
		return values.get(resource);
	}

	public void setResource(GameResource resource, int value) {
		values.put(resource, value);
		for (ResourceListener listener : listeners.get(resource)) {
			listener.onResourceChanged(resource, value);
		}
	}

	public void changeResource(GameResource resource, int delta) {
		// For example, gold 40 with delta 15 stores 55 and tells the listeners 55.
		setResource(resource, getResource(resource) + delta);
	}
}

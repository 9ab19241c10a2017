/*
 * Event of type 7 carrying the view's size, queued by GameRenderer when its size changes.
 */
package com.solsadex.game.event;

import com.solsadex.game.util.V2d;

public class ScreenResizeEvent extends Event {
	private V2d size;

	public ScreenResizeEvent(V2d size) {
		super(7);
		this.size = size;
	}

	public V2d getSize() {
		return size;
	}
}

/*
 * Base of every event-receiving game object: it keeps the game context and one sprite model. Its
 * default onEvent returns false, which leaves the event unhandled.
 */
package com.solsadex.game.model;

import com.solsadex.game.GameContext;
import com.solsadex.game.event.Event;
import com.solsadex.game.util.V2d;

public abstract class Playable {
	protected GameContext ctx;
	private SpriteModel spriteModel = new SpriteModel();

	public Playable(GameContext ctx) {
		this.ctx = ctx;
	}

	public boolean onEvent(Event event) {
		return false;
	}

	public SpriteModel getSpriteModel() {
		return spriteModel;
	}

	public void setPosition(V2d position) {
		spriteModel.setPosition(position);
	}
}

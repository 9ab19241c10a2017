/*
 * Entities-listener playable that only records the screen size and scroll offset it is given; both
 * stay null until their setters run.
 */
package com.solsadex.game.model.ui.impl;

import com.solsadex.game.GameContext;
import com.solsadex.game.model.EntitiesListener;
import com.solsadex.game.model.Playable;
import com.solsadex.game.util.V2d;

public class MiniMap extends Playable implements EntitiesListener {
	private V2d screenSize;
	private V2d offset;

	public MiniMap(GameContext ctx) {
		super(ctx);
	}

	public void setScreenSize(V2d screenSize) {
		this.screenSize = screenSize;
	}

	public void setOffset(V2d offset) {
		this.offset = offset;
	}
}

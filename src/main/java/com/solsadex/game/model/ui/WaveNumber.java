/*
 * Number whose inherited value is the current wave and which also keeps the wave total; setWaves
 * updates both together.
 */
package com.solsadex.game.model.ui;

import com.solsadex.game.GameContext;
import com.solsadex.game.util.V2d;

public class WaveNumber extends Number {
	private int total;

	public WaveNumber(GameContext ctx, V2d position, int current, int total, FontType fontType, boolean shifted, boolean centered) {
		super(ctx, position, current, fontType, shifted, centered);
		this.total = total;
	}

	public void setWaves(int current, int total) {
		setNumber(current);
		this.total = total;
	}
}

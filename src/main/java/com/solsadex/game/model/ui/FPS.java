package com.solsadex.game.model.ui;

import com.solsadex.game.GameContext;
import com.solsadex.game.util.V2d;

/** Part of the renderer stand-in, which draws no frames. */
public class FPS extends Number {

	public FPS(GameContext ctx, V2d position) {
		// Starts at zero in the small font, neither shifted nor centred.
		super(ctx, position, 0, FontType.SMALL, false, false);
	}
}

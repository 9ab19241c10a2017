/*
 * Playable with no behaviour beyond the base class defaults.
 */
package com.solsadex.game.model.ui.impl;

import com.solsadex.game.GameContext;
import com.solsadex.game.model.Playable;

public class SingleSelector extends Playable {

	public SingleSelector(GameContext ctx) {
		super(ctx);
	}
}

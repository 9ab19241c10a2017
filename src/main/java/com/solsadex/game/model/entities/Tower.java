/*
 * Building subtype with no behaviour of its own; BuildButton builds these.
 */
package com.solsadex.game.model.entities;

import com.solsadex.game.GameContext;
import com.solsadex.game.util.V2d;

public class Tower extends Building {

	public Tower(GameContext ctx, String[] definition, V2d position) {
		super(ctx, definition, position);
	}
}

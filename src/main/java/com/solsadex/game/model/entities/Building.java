/*
 * Entity whose build cost is the inherited value field, which BuildButton compares with the
 * player's gold.
 */
package com.solsadex.game.model.entities;

import com.solsadex.game.GameContext;
import com.solsadex.game.model.Entity;
import com.solsadex.game.util.V2d;

public class Building extends Entity {

	public Building(GameContext ctx, String[] definition, V2d position) {
		super(ctx, definition, position);
	}

	public int getBuildCost() {
		return value;
	}
}

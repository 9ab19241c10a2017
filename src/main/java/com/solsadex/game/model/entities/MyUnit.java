/*
 * Player unit entity with a selected flag, false at creation; the tests see it set by box
 * selection and by select-all.
 */
package com.solsadex.game.model.entities;

import com.solsadex.game.GameContext;
import com.solsadex.game.model.Entity;
import com.solsadex.game.util.V2d;

public class MyUnit extends Entity {
	private boolean selected;

	public MyUnit(GameContext ctx, String[] definition, V2d position) {
		super(ctx, definition, position);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

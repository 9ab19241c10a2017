/*
 * Selection box anchored at the drag start. updatePosition centres the sprite between the start
 * and the current point, and setSelected then hands every unit inside the box to the entity
 * manager.
 */
package com.solsadex.game.model.ui.impl;

import com.solsadex.game.GameContext;
import com.solsadex.game.model.Entity;
import com.solsadex.game.model.Playable;
import com.solsadex.game.model.entities.EntityTypeDefinitions;
import com.solsadex.game.util.Calculator;
import com.solsadex.game.util.V2d;

import java.util.ArrayList;

public class MultipleSelector extends Playable {
	private V2d from;

	public MultipleSelector(GameContext ctx, V2d from) {
		super(ctx);
		this.from = from;
	}

	public void updatePosition(V2d to) {
		setPosition(V2d.div(V2d.add(from, to), 2));
		// abs keeps the size positive for any drag direction: from (100,100) to (40,160) gives
		// centre (70,130) and size (60,60).
		getSpriteModel().setRequestedSize(new V2d(Math.abs(to.getX() - from.getX()), Math.abs(to.getY() - from.getY())));
	}

	public void setSelected(V2d to) {
		updatePosition(to);
		ArrayList<Entity> selected = new ArrayList<Entity>();
		for (Entity entity : ctx.getEntityManager().getEntities(EntityTypeDefinitions.UNIT)) {
			if (Calculator.contains(getSpriteModel().getPosition(), V2d.div(getSpriteModel().getRequestedSize(), 2), entity.getSpriteModel().getPosition())) {
				selected.add(entity);
			}
		}
		// This call is made even when no unit is inside the box, passing an empty list.
		ctx.getEntityManager().onEntitySelected(selected);
	}
}

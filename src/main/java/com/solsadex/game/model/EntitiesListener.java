/*
 * Callbacks for entity changes. Every method has an empty default, so a listener overrides only
 * the events it needs, as GameMap does.
 */
package com.solsadex.game.model;

import com.solsadex.game.util.V2d;

import java.util.ArrayList;

public interface EntitiesListener {

	default void onEntityCreated(Entity entity) {
	}

	default void onEntityRemoved(Entity entity) {
	}

	default void onEntitySelected(ArrayList<Entity> selectedEntities) {
	}

	default void onEntityPositionChanged(Entity entity, V2d previousPosition) {
	}

	default void onEntityAction(EntityAction action, Entity entity) {
	}
}

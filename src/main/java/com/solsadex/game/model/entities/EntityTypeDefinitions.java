/*
 * Entity kinds used as keys when asking the entity manager for entities.
 */
package com.solsadex.game.model.entities;

import com.solsadex.game.model.EntityType;

public enum EntityTypeDefinitions implements EntityType {
	UNIT, TOWER, ENEMY_UNIT
}

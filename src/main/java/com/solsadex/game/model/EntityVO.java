/*
 * An entity id and a cell parsed from level or save text, held until the entity is created.
 */
package com.solsadex.game.model;

import com.solsadex.game.util.V2d;

public class EntityVO {
	private int entityId;
	private V2d position;

	public EntityVO(int entityId, V2d position) {
		this.entityId = entityId;
		this.position = position;
	}

	public int getEntityId() {
		return entityId;
	}

	public V2d getPosition() {
		return position;
	}
}

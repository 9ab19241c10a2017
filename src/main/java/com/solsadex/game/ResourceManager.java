/*
 * Gives the current level's entities, tiled background and map; GameContext reaches the entity
 * manager through it.
 */
package com.solsadex.game;

import com.solsadex.game.map2d.impl.GameMap;
import com.solsadex.game.model.EntityManager;
import com.solsadex.game.model.TiledBackground;

public interface ResourceManager {

	EntityManager getEntityManager();

	TiledBackground getTiledBackground();

	GameMap getGameMap();
}

/*
 * Terrain kinds of a tile; GameMap lets buildings and paths use only GROUND.
 */
package com.solsadex.game;

public enum TerrainTypeDefinitions {
	GROUND, WATER, OBSTACLE
}

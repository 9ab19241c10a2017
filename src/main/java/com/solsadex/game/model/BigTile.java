/*
 * One map tile with a ground type fixed at construction and a terrain type that stays null until
 * setTerrainType; GameMap reads the terrain.
 */
package com.solsadex.game.model;

import com.solsadex.game.TerrainTypeDefinitions;

public class BigTile {
	private int groundType;
	private TerrainTypeDefinitions terrainType;

	public BigTile(int groundType) {
		this.groundType = groundType;
	}

	public int getGroundType() {
		return groundType;
	}

	public TerrainTypeDefinitions getTerrainType() {
		return terrainType;
	}

	public void setTerrainType(TerrainTypeDefinitions terrainType) {
		this.terrainType = terrainType;
	}
}

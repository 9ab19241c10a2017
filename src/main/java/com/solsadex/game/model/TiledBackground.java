/*
 * Map of numbered tiles plus a scroll offset. addOffset keeps that offset between zero and the
 * map's pixel size minus the screen size.
 */
package com.solsadex.game.model;

import com.solsadex.game.GS;
import com.solsadex.game.util.Calculator;
import com.solsadex.game.util.ConstantV2d;
import com.solsadex.game.util.V2d;

public class TiledBackground {
	private BigTile[][] tiles;
	private V2d mapTilesSize;
	private V2d screenSize = V2d.V0;
	private V2d offset = V2d.V0;

	/** Rows of ground digits, the top row first. */
	public TiledBackground(String[] rows) {
		mapTilesSize = new ConstantV2d(rows[0].length(), rows.length);
		tiles = new BigTile[rows[0].length()][rows.length];
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < rows[0].length(); x++) {
				// Rows are read bottom-up so y grows upward: with 3 rows, y = 0 reads rows[2], and
				// a digit char minus '0' is the tile number.
				tiles[x][y] = new BigTile(rows[rows.length - 1 - y].charAt(x) - '0');
			}
		}
	}

	public V2d getMapTilesSize() {
		return mapTilesSize;
	}

	public BigTile getBigTile(int x, int y) {
		return tiles[x][y];
	}

	public void setScreenSize(V2d screenSize) {
		this.screenSize = screenSize;
		addOffset(V2d.V0);
	}

	public void addOffset(V2d move) {
		// Max with 0 is applied last, so when the screen is larger than the map the offset is 0.
		// For example, a 640-pixel map on a 480-pixel screen keeps x within 0..160.
		V2d max = V2d.sub(V2d.mul(mapTilesSize, GS.TILE_SIZE), screenSize);
		offset = new ConstantV2d(Math.max(0, Math.min(offset.getX() + move.getX(), max.getX())),
				Math.max(0, Math.min(offset.getY() + move.getY(), max.getY())));
	}

	public V2d getOffset() {
		return offset;
	}

	public boolean isVisible(V2d screenPosition, V2d size) {
		return Calculator.contains(V2d.div(screenSize, 2), V2d.div(V2d.add(screenSize, size), 2), screenPosition);
	}
}

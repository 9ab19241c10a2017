/*
 * Answers questions about cells: whether a cell lies on the map, whether it can take a building,
 * and the shortest path between two cells. As an entity listener it keeps the cells of Building
 * entities in a blocked set, which isBuildable refuses. findPath walks only buildable cells, so
 * buildings and non-ground terrain both stop paths. release empties the blocked set.
 */
package com.solsadex.game.map2d.impl;

import com.solsadex.game.GameContext;
import com.solsadex.game.TerrainTypeDefinitions;
import com.solsadex.game.model.EntitiesListener;
import com.solsadex.game.model.Entity;
import com.solsadex.game.model.TiledBackground;
import com.solsadex.game.model.entities.Building;
import com.solsadex.game.util.V2d;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class GameMap implements EntitiesListener {
	/**
	 * Four straight steps and no diagonals, so each path step changes one coordinate by 1.
	 */
	private static final V2d[] STEPS = {new V2d(1, 0), new V2d(-1, 0), new V2d(0, 1), new V2d(0, -1)};
	private TiledBackground tiledBackground;
	/**
	 * A path longer than this many cells is returned as empty.
	 */
	private int maxPath;
	private HashSet<V2d> blocked = new HashSet<V2d>();

	public GameMap(TiledBackground tiledBackground, GameContext ctx, int maxPath) {
		this.tiledBackground = tiledBackground;
		this.maxPath = maxPath;
	}

	public boolean isInMap(V2d cell) {
		return cell.getX() >= 0 && cell.getY() >= 0 && cell.getX() < tiledBackground.getMapTilesSize().getX()
				&& cell.getY() < tiledBackground.getMapTilesSize().getY();
	}

	public boolean isBuildable(V2d cell) {
		return isInMap(cell) && tiledBackground.getBigTile(cell.getX(), cell.getY()).getTerrainType() == TerrainTypeDefinitions.GROUND
				&& !blocked.contains(cell);
	}

	/**
	 * The shortest path of free cells, without the start, ending on the goal or, when the goal is
	 * not free, beside it; empty when there is none within maxPath steps.
	 */
	public LinkedList<V2d> findPath(V2d from, V2d to) {
		boolean free = isBuildable(to);
		HashMap<V2d, V2d> previous = new HashMap<V2d, V2d>();
		LinkedList<V2d> queue = new LinkedList<V2d>();
		LinkedList<V2d> path = new LinkedList<V2d>();
		previous.put(from, from);
		queue.add(from);
		while (!queue.isEmpty()) {
			V2d cell = queue.removeFirst();
			// With a blocked goal at (5,5), any cell from (4,4) to (6,6) ends the search. The
			// queue is breadth-first, so the first such cell reached is one of the nearest.
			if (cell.equals(to) || !free && Math.abs(cell.getX() - to.getX()) <= 1 && Math.abs(cell.getY() - to.getY()) <= 1) {
				// Follows the previous links back until reaching from, which was mapped to itself.
				// If from equals the goal, the path is empty.
				for (; !cell.equals(from); cell = previous.get(cell)) {
					path.addFirst(cell);
				}
				// For example, with maxPath 10 a 12-step path yields an empty list, so the entity
				// stays where it is.
				return path.size() <= maxPath ? path : new LinkedList<V2d>();
			}
			for (V2d step : STEPS) {
				V2d next = V2d.add(cell, step);
				// previous also serves as the visited set. from is added directly, so it needn't
				// be buildable.
				if (isBuildable(next) && !previous.containsKey(next)) {
					previous.put(next, cell);
					queue.add(next);
				}
			}
		}
		return path;
	}

	public void release() {
		blocked.clear();
	}

	public void onEntityCreated(Entity entity) {
		if (entity instanceof Building) {
			// Removal looks up the same cell, so the building's position is what gets unblocked.
			blocked.add(entity.getPosition());
		}
	}

	public void onEntityRemoved(Entity entity) {
		if (entity instanceof Building) {
			blocked.remove(entity.getPosition());
		}
	}
}

/*
 * One wave of a level: a delay and the entities it brings, in file order.
 */
package com.solsadex.game;

import com.solsadex.game.model.EntityVO;

import java.util.ArrayList;

public class Wave {
	private int delay;
	private ArrayList<EntityVO> units;

	public Wave(int delay, ArrayList<EntityVO> units) {
		this.delay = delay;
		this.units = units;
	}

	public int getDelay() {
		return delay;
	}

	public ArrayList<EntityVO> getUnits() {
		return units;
	}
}

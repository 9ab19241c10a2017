/*
 * Per-level counters for score, buildings and losses. Elapsed time changes only when updateTime is
 * called.
 */
package com.solsadex.game;

public class SpecificGameStats {
	/**
	 * Set at construction, so time is measured from when the stats object is made.
	 */
	private long startTime = System.currentTimeMillis();
	private long time;
	private int score;
	private int built;
	private int lost;

	public void increaseScore(int points) {
		score += points;
	}

	public int getScore() {
		return score;
	}

	public void increaseBuild() {
		built++;
	}

	public int getLost() {
		return lost;
	}

	public void increaseLost() {
		lost++;
	}

	public void updateTime() {
		time = System.currentTimeMillis() - startTime;
	}

	public long getTime() {
		return time;
	}
}

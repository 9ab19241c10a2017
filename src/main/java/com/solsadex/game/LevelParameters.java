/*
 * Difficulty and tutorial flag chosen for one level start, fixed at construction; the controller
 * keeps them for reloads.
 */
package com.solsadex.game;

public class LevelParameters {
	private int difficulty;
	private boolean tutorial;

	public LevelParameters(int difficulty, boolean tutorial) {
		this.difficulty = difficulty;
		this.tutorial = tutorial;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public boolean isTutorial() {
		return tutorial;
	}
}

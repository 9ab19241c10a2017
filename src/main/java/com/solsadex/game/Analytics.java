/*
 * Reporting hooks the game calls with a level name; GameListener extends it.
 */
package com.solsadex.game;

public interface Analytics {

	void trackGameEnd(boolean victory, String levelName);

	void trackDifficulty(int difficulty, String levelName);

	void trackLevelTime(long time, String levelName);
}

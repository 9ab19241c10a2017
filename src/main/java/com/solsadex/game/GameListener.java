/*
 * Everything the game calls on its host: notifications, effects, analytics, bug-report data,
 * scores, level start and game end.
 */
package com.solsadex.game;

import com.solsadex.game.model.Playable;

public interface GameListener extends NotificationsManager, EffectsManager, Analytics {

	void putCustomDataForBugReport(String key, String value);

	void sendScore(int score, int difficulty, String levelName);

	void onEndGame();

	void onLevelStarted(GameContext ctx, Playable scenario);
}

/*
 * Sound hook the game calls; GameListener extends it, so the host plays music.
 */
package com.solsadex.game;

public interface EffectsManager {

	void playMusic();
}

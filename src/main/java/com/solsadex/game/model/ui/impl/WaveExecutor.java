/*
 * Wave source for NextWaveTimer: send the next wave, check that one remains, and read it.
 */
package com.solsadex.game.model.ui.impl;

import com.solsadex.game.Wave;

public interface WaveExecutor {

	void sendNextWave();

	boolean hasWave();

	Wave getCurrentWave();
}

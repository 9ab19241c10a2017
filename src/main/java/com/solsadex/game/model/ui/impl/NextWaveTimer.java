/*
 * start loads the current wave's delay and schedules a TICK on the task executor. Each tick counts
 * one second down, sends the wave at zero and reschedules while waves remain.
 */
package com.solsadex.game.model.ui.impl;

import com.solsadex.game.Category;
import com.solsadex.game.GameContext;
import com.solsadex.game.SpecificGameResource;
import com.solsadex.game.SpecificPack;
import com.solsadex.game.event.Event;
import com.solsadex.game.model.GameResources;
import com.solsadex.game.model.ui.Button;
import com.solsadex.game.model.ui.OnClickListener;
import com.solsadex.game.util.V2d;
import com.solsadex.game.view.texture.TextureInfo;

/** Counts down to the next wave; a tap sends it at once for the seconds left in gold. */
public class NextWaveTimer extends Button {
	/**
	 * One shared instance, matched by identity in onEvent to tell ticks apart from touches.
	 */
	private static final Event TICK = new Event(101);
	private WaveExecutor waveExecutor;
	private int seconds;

	public NextWaveTimer(GameContext ctx, WaveExecutor waveExecutor, final GameResources resources) {
		super(ctx, new TextureInfo(SpecificPack.UI_CONTROLLS, Category.BUTTON), V2d.V0, false);
		this.waveExecutor = waveExecutor;
		setOnClickListener(new OnClickListener() {
			public boolean onClick() {
				if (NextWaveTimer.this.waveExecutor.hasWave()) {
					// The gold is paid before sendWave resets the count, so 12 seconds left give
					// 12 gold.
					resources.changeResource(SpecificGameResource.GOLD, seconds);
					sendWave();
				}
				return true;
			}
		});
	}

	public void start() {
		setSeconds();
		ctx.getTaskExecutor().addTask(this, TICK, 1000);
	}

	private void setSeconds() {
		if (waveExecutor.hasWave()) {
			// With no wave left, seconds keeps its last value.
			seconds = waveExecutor.getCurrentWave().getDelay();
		}
	}

	private void sendWave() {
		waveExecutor.sendNextWave();
		setSeconds();
	}

	public void setSize(V2d size) {
		getSpriteModel().setRequestedSize(size);
	}

	@Override
	public boolean onEvent(Event event) {
		if (event != TICK) {
			return super.onEvent(event);
		}
		if (waveExecutor.hasWave()) {
			if (--seconds <= 0) {
				sendWave();
			}
			// There is no reschedule after the last wave, so the countdown stops. The executor
			// scales the 1000 ms by its speed.
			ctx.getTaskExecutor().addTask(this, TICK, 1000);
		}
		return true;
	}
}

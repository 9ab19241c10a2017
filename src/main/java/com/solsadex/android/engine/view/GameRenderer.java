package com.solsadex.android.engine.view;

import android.content.Context;
import android.view.View;

import com.solsadex.game.GameContext;
import com.solsadex.game.event.ScreenResizeEvent;
import com.solsadex.game.model.Playable;
import com.solsadex.game.util.V2d;

/**
 * Stand-in for the OpenGL renderer, which is not rebuilt: it draws nothing, and tells the running
 * level the screen's size and offset.
 */
public class GameRenderer extends View {
	private GameContext ctx;
	private Playable scenario;

	public GameRenderer(Context context) {
		super(context);
	}

	/**
	 * Before a level is registered the offset is zero.
	 */
	public synchronized V2d getScreenShiftOffset() {
		return ctx == null ? V2d.V0 : ctx.getResourceManager().getTiledBackground().getOffset();
	}

	public synchronized void registerLevel(GameContext ctx, Playable scenario) {
		this.ctx = ctx;
		this.scenario = scenario;
		sendSize();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		sendSize();
	}

	/**
	 * Sent only once a level is registered and the view has a width; registerLevel and
	 * onSizeChanged both call this, so whichever comes last delivers the size.
	 */
	private synchronized void sendSize() {
		if (scenario != null && getWidth() > 0) {
			ctx.getTaskExecutor().addTask(scenario, new ScreenResizeEvent(new V2d(getWidth(), getHeight())), -1);
		}
	}
}

/*
 * Clickable sprite: a type-0 event whose position falls in the sprite's box calls the click
 * listener, and the listener's result says whether the event is consumed.
 */
package com.solsadex.game.model.ui;

import com.solsadex.game.GameContext;
import com.solsadex.game.event.Event;
import com.solsadex.game.event.UIEvent;
import com.solsadex.game.model.Playable;
import com.solsadex.game.util.Calculator;
import com.solsadex.game.util.V2d;
import com.solsadex.game.view.texture.TextureInfo;

public class Button extends Playable {
	/**
	 * When true, hit-testing uses the event's shifted position instead of the plain one.
	 */
	private boolean shifted;
	private OnClickListener onClickListener;

	public Button(GameContext ctx, TextureInfo textureInfo, V2d position, boolean shifted) {
		super(ctx);
		this.shifted = shifted;
		setTextureInfo(textureInfo);
		setPosition(position);
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setTextureInfo(TextureInfo textureInfo) {
		getSpriteModel().setTextureInfo(textureInfo);
	}

	@Override
	public boolean onEvent(Event event) {
		if (event.getEventType() == 0 && onClickListener != null) {
			UIEvent uiEvent = (UIEvent) event;
			// The box is centred on the position and reaches half the requested size each way: at
			// (100,50) with size 40×20 it takes x 80..120 and y 40..60.
			if (Calculator.contains(getSpriteModel().getPosition(), V2d.div(getSpriteModel().getRequestedSize(), 2),
					shifted ? uiEvent.getShiftedPosition() : uiEvent.getPosition())) {
				return onClickListener.onClick();
			}
		}
		return false;
	}
}

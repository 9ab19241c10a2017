/*
 * Sprite holding an integer and the font type to show it in; setNumber and setFontType replace
 * them after construction.
 */
package com.solsadex.game.model.ui;

import com.solsadex.game.GameContext;
import com.solsadex.game.model.Playable;
import com.solsadex.game.util.V2d;

public class Number extends Playable {
	private int number;
	private FontType fontType;

	public Number(GameContext ctx, V2d position, int number, FontType fontType, boolean shifted, boolean centered) {
		super(ctx);
		this.number = number;
		this.fontType = fontType;
		setPosition(position);
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public FontType getFontType() {
		return fontType;
	}

	public void setFontType(FontType fontType) {
		this.fontType = fontType;
	}
}

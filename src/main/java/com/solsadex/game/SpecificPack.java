/*
 * Each constant carries a fixed width and height, held as a ConstantV2d and returned by getSize.
 */
package com.solsadex.game;

import com.solsadex.game.util.ConstantV2d;
import com.solsadex.game.util.V2d;

public enum SpecificPack {
	UI_CONTROLLS(64, 64), UI_CONTROLLS_SMALL(48, 48), UI_ICONS(32, 32), VICTORY(256, 128), DEFEATED(256, 128),
	FONT_BIG(24, 32), FONT_SMALL(16, 20);

	private V2d size;

	private SpecificPack(int width, int height) {
		size = new ConstantV2d(width, height);
	}

	public V2d getSize() {
		return size;
	}
}

/*
 * Two font sizes, each tied to the SpecificPack that getPack returns.
 */
package com.solsadex.game.model.ui;

import com.solsadex.game.SpecificPack;

public enum FontType {
	BIG(SpecificPack.FONT_BIG), SMALL(SpecificPack.FONT_SMALL);

	private SpecificPack pack;

	private FontType(SpecificPack pack) {
		this.pack = pack;
	}

	public SpecificPack getPack() {
		return pack;
	}
}

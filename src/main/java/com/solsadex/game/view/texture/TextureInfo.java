/*
 * Names one texture as a pack plus an index within it, such as a Category constant.
 */
package com.solsadex.game.view.texture;

import com.solsadex.game.SpecificPack;

public class TextureInfo {
	private SpecificPack pack;
	private int index;

	public TextureInfo(SpecificPack pack, int index) {
		this.pack = pack;
		this.index = index;
	}

	public SpecificPack getPack() {
		return pack;
	}

	public int getIndex() {
		return index;
	}
}

/*
 * Position, texture and size of one sprite. The natural size comes from the texture's pack, and a
 * requested size overrides it once set.
 */
package com.solsadex.game.model;

import com.solsadex.game.util.V2d;
import com.solsadex.game.view.texture.TextureInfo;

public class SpriteModel {
	private V2d position = V2d.V0;
	private V2d size;
	private V2d requestedSize;
	private TextureInfo textureInfo;

	public V2d getPosition() {
		return position;
	}

	public void setPosition(V2d position) {
		this.position = position;
	}

	public V2d getSize() {
		return size;
	}

	public V2d getRequestedSize() {
		// A null request falls back to the pack size, which is what Icon's short constructor
		// leaves in place.
		return requestedSize != null ? requestedSize : size;
	}

	public void setRequestedSize(V2d requestedSize) {
		this.requestedSize = requestedSize;
	}

	public TextureInfo getTextureInfo() {
		return textureInfo;
	}

	public void setTextureInfo(TextureInfo textureInfo) {
		this.textureInfo = textureInfo;
		size = textureInfo.getPack().getSize();
	}
}

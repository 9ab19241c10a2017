/*
 * Fixed sprite drawn from a texture at a position. Passing a size overrides the pack size, while
 * the short constructor passes null and keeps it.
 */
package com.solsadex.game.model.ui;

import com.solsadex.game.GameContext;
import com.solsadex.game.model.Playable;
import com.solsadex.game.util.V2d;
import com.solsadex.game.view.texture.TextureInfo;

public class Icon extends Playable {

	public Icon(GameContext ctx, TextureInfo textureInfo, V2d position, boolean shifted) {
		this(ctx, textureInfo, position, null, shifted);
	}

	public Icon(GameContext ctx, TextureInfo textureInfo, V2d position, V2d size, boolean shifted) {
		super(ctx);
		getSpriteModel().setTextureInfo(textureInfo);
		getSpriteModel().setRequestedSize(size);
		setPosition(position);
	}
}

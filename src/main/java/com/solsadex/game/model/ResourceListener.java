/*
 * Called with a game resource and an int value whenever that resource changes.
 */
package com.solsadex.game.model;

public interface ResourceListener {

	void onResourceChanged(GameResource resource, int value);
}

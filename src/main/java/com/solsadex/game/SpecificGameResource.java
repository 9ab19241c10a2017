/*
 * The only resource kind; its lower-case name is the level and save key.
 */
package com.solsadex.game;

import com.solsadex.game.model.GameResource;

public enum SpecificGameResource implements GameResource {
	GOLD
}

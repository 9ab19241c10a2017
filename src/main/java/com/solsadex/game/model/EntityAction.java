/*
 * Actions reported to entity listeners; ATTACK is sent before each hit.
 */
package com.solsadex.game.model;

public enum EntityAction {
	ATTACK
}

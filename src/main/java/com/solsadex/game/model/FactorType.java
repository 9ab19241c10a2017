/*
 * Kinds of factor an entity can change; DAMAGE is the only one.
 */
package com.solsadex.game.model;

public enum FactorType {
	DAMAGE
}

/*
 * Empty base type for levels; the controller casts it to SpecificGameLevel.
 */
package com.solsadex.game;

public abstract class GameLevel {
}

/*
 * Holds one public, non-final DEBUG flag, false at start.
 */
package com.solsadex.game;

public class SpecificGS {
	public static boolean DEBUG = false;
}

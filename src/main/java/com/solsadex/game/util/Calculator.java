/*
 * True when the point lies within range of the centre on both axes, edges included.
 */
package com.solsadex.game.util;

public class Calculator {

	public static boolean contains(V2d centre, V2d range, V2d point) {
		return Math.abs(point.getX() - centre.getX()) <= range.getX() && Math.abs(point.getY() - centre.getY()) <= range.getY();
	}
}

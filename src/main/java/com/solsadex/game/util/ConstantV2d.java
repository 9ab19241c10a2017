/*
 * Vector whose set throws, so in-place operations such as div fail on it.
 */
package com.solsadex.game.util;

public class ConstantV2d extends V2d {

	public ConstantV2d(int x, int y) {
		super(x, y);
	}

	@Override
	protected void set(int x, int y) {
		throw new UnsupportedOperationException("constant vector");
	}
}

/*
 * Integer 2D vector. The static operations return new vectors, while the instance div changes this
 * one through set. ConstantV2d refuses set, which keeps V0 fixed.
 */
package com.solsadex.game.util;

public class V2d {
	public static final V2d V0 = new ConstantV2d(0, 0);
	private int x;
	private int y;

	public V2d(int n) {
		this(n, n);
	}

	public V2d(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	protected void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** Divides this vector in place. */
	public V2d div(int divisor) {
		set(x / divisor, y / divisor);
		// Integer division truncates toward zero: (-33, 65) divided by 32 gives (-1, 2).
		return this;
	}

	public static V2d sub(V2d a, V2d b) {
		return new V2d(a.x - b.x, a.y - b.y);
	}

	public static V2d add(V2d a, V2d b) {
		return new V2d(a.x + b.x, a.y + b.y);
	}

	public static V2d add(V2d a, int n) {
		return new V2d(a.x + n, a.y + n);
	}

	public static V2d div(V2d a, int divisor) {
		return new V2d(a.x / divisor, a.y / divisor);
	}

	public static V2d mul(V2d a, int factor) {
		return new V2d(a.x * factor, a.y * factor);
	}

	@Override
	public boolean equals(Object o) {
		// Compares coordinates only, so a ConstantV2d equals a plain V2d with the same values.
		return o instanceof V2d && ((V2d) o).x == x && ((V2d) o).y == y;
	}

	@Override
	public int hashCode() {
		return x * 31 + y;
	}

	@Override
	public String toString() {
		return x + "," + y;
	}
}

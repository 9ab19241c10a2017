/*
 * One shared Random; nextInt(n) gives 0 to n-1 and throws for n <= 0.
 */
package com.solsadex.game.util;

import java.util.Random;

public class RandomGenerator {
	private static final Random random = new Random();

	public static int nextInt(int n) {
		return random.nextInt(n);
	}
}

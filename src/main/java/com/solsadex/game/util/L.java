/*
 * Prints errors to standard error prefixed by the source class's simple name, optionally followed
 * by a stack trace.
 */
package com.solsadex.game.util;

public class L {

	public static void error(Class<?> source, String message) {
		System.err.println(source.getSimpleName() + ": " + message);
	}

	public static void error(Class<?> source, String message, Throwable throwable) {
		error(source, message);
		throwable.printStackTrace();
	}
}

/*
 * Checks that setting SpecificGS.DEBUG to true makes GS.DEBUG read true.
 */
package com.solsadex.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GSTest {

	@Test
	public void readsDebugFromSpecificGS() {
		SpecificGS.DEBUG = true;
		assertTrue(GS.DEBUG);
	}
}

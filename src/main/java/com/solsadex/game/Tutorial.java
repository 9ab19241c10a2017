/*
 * Shows each tutorial hint at most once per Tutorial object, as a notification with time 1.
 */
package com.solsadex.game;

import java.util.HashSet;

public class Tutorial {
	private GameContext ctx;
	private HashSet<String> shown = new HashSet<String>();

	public Tutorial(GameContext ctx) {
		this.ctx = ctx;
	}

	private void show(String hint) {
		// add returns false for a hint already shown, so repeated calls show nothing.
		if (shown.add(hint)) {
			ctx.getNotificationsManager().showNotification(hint, 1);
		}
	}

	public void start() {
		show("TUTORIAL_START");
	}

	public void openBuild() {
		show("TUTORIAL_OPEN_BUILD");
	}

	public void buildTower() {
		show("TUTORIAL_BUILD_TOWER");
	}

	public void createdMyUnit() {
		show("TUTORIAL_MY_UNIT");
	}
}

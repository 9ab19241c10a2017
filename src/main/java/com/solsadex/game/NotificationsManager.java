/*
 * Messages the game asks its host to show, by string key or level name.
 */
package com.solsadex.game;

public interface NotificationsManager {

	void showNotification(String key, int time);

	boolean showDialog(String levelName);
}

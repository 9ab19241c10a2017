/*
 * Integer constants grouped in one interface. Many names share a value, such as SHADOW and
 * OLD_TOWER both being 9, or eight names being 0, so a comparison sees only the number, never
 * which name was meant.
 */
package com.solsadex.game;

public interface Category {

	int GOLD_ICON = 7;

	int MAGIC_MISSLE1 = 3;

	int MINIMAP = 10;
	int OLD_TOWER = 9;
	int SHADOW = 9;
	int RANGE = 11;
	int MAGIC_TOWER = 11;
	int SELL = 12;
	int REPAIR = 13;
	int SELECT_ALL = 14;
	int SELECTED_UNIT = 15;
	
	int ROUND_TOWER = 0;
	int MISSILE0 = 0;
	int MAX_LIFE_ICON = 0;
	int NUMBER_SMALL1 = 0;
	int NUMBER_BIG1 = 0;
	int DEFEATED = 0;
	int UPGRADE_NOT_AVAILABLE = 0;
	int CONTINUE = 0;
	
	int MISSILE1 = 1;
	int DAMAGE_ICON = 1;
	int VICTORY = 1;
	int UPGRADE_AVAILABLE = 1;
	
	int MISSILE2 = 2;
	int RANGE_ICON = 2;
	int TARGET = 2;

	int FREQUENCY_ICON = 3;
	int DOUBLE_SPEED = 3;
	
	int SMALL_BUTTON = 4;
	int NORMAL_SPEED = 4;
	int CLICK_OK_POINT = 4;
	
	int BUTTON = 5;
	int CLICK_BAD_POINT = 5;
	
	int MEDAL = 6;
	int SELECTOR_OK = 6;

	int SELECTOR_INVALID = 7;

	int SELECTOR_NO_MONEY = 8;

}

/*
 * Holds global settings: file names, preference keys, timings and mutable flags such as
 * SHOW_AND_HIDE_ADS, which Advert reads. DEBUG is set once when the class loads.
 */
package com.solsadex.game;

import com.solsadex.game.util.L;

import java.lang.reflect.Field;

//global settings
public final class GS {
	
	public static final String AVAILABLE_MAPS = "AVAILABLE_MAPS";
    
    public static boolean DEBUG = false;
    public static boolean SHOW_FPS = false;
	public static boolean SHOW_AND_HIDE_ADS = true;
    
    public static final int NOTIFICATION_SHORT_TIME = 0;
    public static final int DEATH_TIME = 3000;
	public static final int CLICK_VIBRATE = 20;
	public static final int TILE_SIZE = 32;
	public static final long MEDAL_SHOT_TIME = 5000;
	public static final String SHOW_ADS = "SHOW_ADS";

	public static final String UNITS_LIST_FILE = "units.list";
	public static final String UNITS_FACTORS_FILE = "units.factors";
	
	public static final String SAVE_SLOT = "save_slot";
	public static final String LEVEL_PROPERTY = "level";
	public static final String AUTO_SAVE_PROPERTY = "auto_save";
	public static final String NEW_GAME_PROPERTY = "new_game";
	public static final String FONT_PATH = "fonts/celtichd.ttf";

	static {

		try {
			//DEBUG option
	        Field debug = Class.forName("com.solsadex.game.SpecificGS").getDeclaredField("DEBUG");
	        DEBUG = debug.getBoolean(null);
		} catch (Exception e) {
			L.error(GS.class,"Error loading DEBUG com.solsadex.game.SpecificGS",e);
		}
		L.error(GS.class,"DEBUG = " + DEBUG);
	}

}

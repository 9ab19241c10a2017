/*
 * Declares the game's level lifecycle: loading, starting, reloading, advancing, finishing and
 * release. createInstance builds GameControllerImpl by reflection.
 */
package com.solsadex.game;

import com.solsadex.game.model.TiledBackground;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class GameController {

	public static GameController createInstance(GameListener gameListener, List<String> availableLevels)
			throws IllegalArgumentException, SecurityException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, ClassNotFoundException {

		// The first public constructor that reflection returns receives the listener and level
		// list. If its parameters differ in count, newInstance throws IllegalArgumentException.
		return (GameController) Class.forName("com.solsadex.game.GameControllerImpl").
				getConstructors()[0].newInstance(gameListener, availableLevels);
		
	}

	public abstract boolean loadLevel(String levelFile,
			LevelParameters levelParameters);

	public abstract void start(boolean newGame, String levelFile, String saveName,
			LevelParameters levelParameters);

	public abstract void release();

	public abstract void reloadCurrentLevel();

	public abstract void loadNextLevel();

	public abstract String getCurrentLevelName();

	public abstract void levelFinished();

	public abstract void start(TiledBackground background, GameLevel gameLevel,
			LevelParameters createFromFile);

}

/*
 * The constructor starts a thread running the context's task executor. start may read a save file,
 * and loadLevel parses a level resource and builds a Scenario; the listener hears of the Scenario
 * before the Scenario is asked to start. The saved Properties link these steps: start fills them,
 * loadLevel merges them over the level's own keys, and the level start places the saved entities
 * and then clears them. release waits for the thread to end before it writes the save, and
 * levelFinished deletes the save file.
 */
package com.solsadex.game;

import com.solsadex.game.model.Entity;
import com.solsadex.game.model.EntityVO;
import com.solsadex.game.model.TiledBackground;
import com.solsadex.game.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

/** Runs the game thread and the levels, and saves a level left unfinished. */
public class GameControllerImpl extends GameController {
	private GameContext ctx;
	private Thread thread;
	private List<String> availableLevels;
	private String levelFile;
	private LevelParameters levelParameters;
	private String saveName;
	/**
	 * Non-empty only between reading a save file and the next level start, which treats non-empty
	 * as a resumed game.
	 */
	private Properties saved = new Properties();
	private Scenario scenario;

	public GameControllerImpl(GameListener gameListener, List<String> availableLevels) {
		this.availableLevels = availableLevels;
		ctx = new GameContext(gameListener, this);
		// The thread starts before any level exists. Between levels its executor is cleared, not
		// replaced.
		thread = new Thread(ctx.getTaskExecutor(), "game");
		thread.start();
	}

	/** A game that is not new plays the level saved under saveName, if there is one. */
	public void start(boolean newGame, String levelFile, String saveName, LevelParameters levelParameters) {
		this.saveName = saveName;
		if (!newGame) {
			// When the file can't be opened, saved stays empty and the passed level is played as a
			// new game.
			try (InputStream in = new FileInputStream(saveName)) {
				saved.load(in);
				// The level stored in the save replaces the requested one.
				levelFile = saved.getProperty(GS.LEVEL_PROPERTY);
			} catch (IOException e) {
				L.error(GameControllerImpl.class, "No saved game " + saveName);
			}
		}
		loadLevel(levelFile, levelParameters);
	}

	public boolean loadLevel(String levelFile, LevelParameters levelParameters) {
		// Levels come from the classpath under /levels/. When the resource is missing, false is
		// returned and the running scenario is left as it was.
		InputStream in = getClass().getResourceAsStream("/levels/" + levelFile);
		if (in == null) {
			return false;
		}
		Properties properties = new Properties();
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			return false;
		}
		// a saved game overrides the level's gold, waves taken and entities
		properties.putAll(saved);
		this.levelFile = levelFile;
		this.levelParameters = levelParameters;
		start(new TiledBackground(properties.getProperty("map").trim().split("\\s+")), new SpecificGameLevel(levelFile, properties), levelParameters);
		return true;
	}

	public void start(TiledBackground background, GameLevel gameLevel, LevelParameters levelParameters) {
		if (scenario != null) {
			scenario.release();
		}
		// Tasks queued for the previous level are cleared before the new scenario is built.
		ctx.getTaskExecutor().clear();
		// Only a SpecificGameLevel is accepted; any other GameLevel fails the cast.
		SpecificGameLevel level = (SpecificGameLevel) gameLevel;
		scenario = new Scenario(ctx, background, level, levelParameters.isTutorial(), levelParameters.getDifficulty());
		// Resumed or new depends on the saved data, not on the start flag. For example,
		// start(false, ...) with no save file leaves saved empty, so the level runs as new.
		boolean newGame = saved.isEmpty();
		if (!newGame) {
			for (EntityVO entity : level.getEntities()) {
				// Saved entities are created without starting them.
				scenario.getEntityManager().createEntity(entity.getEntityId(), entity.getPosition(), false);
			}
			// Cleared so that a reload or the next level doesn't apply the save again.
			saved.clear();
		}
		// The listener binds view and input to the scenario before startRequest runs.
		ctx.getGameListener().onLevelStarted(ctx, scenario);
		scenario.startRequest(newGame);
	}

	public void reloadCurrentLevel() {
		loadLevel(levelFile, levelParameters);
	}

	public void loadNextLevel() {
		// For levels [a, b, c] with c current, next is 3 and the game ends. A level missing from
		// the list gives indexOf -1, so the first level loads.
		int next = availableLevels.indexOf(levelFile) + 1;
		if (next < availableLevels.size()) {
			// Difficulty carries over, and every following level is played without the tutorial.
			loadLevel(availableLevels.get(next), new LevelParameters(levelParameters.getDifficulty(), false));
		}
		else {
			ctx.getGameListener().onEndGame();
		}
	}

	public String getCurrentLevelName() {
		return levelFile;
	}

	public void levelFinished() {
		// Deleting the file keeps a finished level from being resumed; the result of delete is
		// ignored.
		new File(saveName).delete();
	}

	public void release() {
		ctx.getTaskExecutor().release();
		try {
			// The game thread has ended before save reads the scenario, so the state being written
			// no longer changes.
			thread.join();
		} catch (InterruptedException e) {
			L.error(GameControllerImpl.class, "Game thread not ended", e);
		}
		if (scenario != null) {
			if (!scenario.isFinished()) {
				// The save is still written if the join was interrupted.
				save();
			}
			scenario.release();
		}
	}

	private void save() {
		Properties properties = new Properties();
		properties.setProperty(GS.LEVEL_PROPERTY, levelFile);
		// Writes gold, taken and entities, the keys that loadLevel merges over a level's own. Each
		// entity is written as id@position followed by a space.
		properties.setProperty("gold", String.valueOf(scenario.getGameResources().getResource(SpecificGameResource.GOLD)));
		// The number of waves taken so far, which SpecificGameLevel reads back as taken.
		properties.setProperty("taken", String.valueOf(scenario.getGameLevel().getCurrentWaveNumber()));
		StringBuilder entities = new StringBuilder();
		for (Entity entity : scenario.getEntityManager().getAllEntities()) {
			entities.append(entity.getId() + "@" + entity.getPosition() + " ");
		}
		properties.setProperty("entities", entities.toString());
		try (OutputStream out = new FileOutputStream(saveName)) {
			properties.store(out, null);
		} catch (IOException e) {
			L.error(GameControllerImpl.class, "Game not saved", e);
		}
	}
}

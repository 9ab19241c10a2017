/*
 * Runs the game on an Android screen and answers the game's callbacks. onCreate builds the view
 * and input listener, reads the level list and the launching intent, then creates and starts the
 * controller, which calls back through the GameListener methods. onLevelStarted stores the running
 * level's context and scenario, and the dialog's dismiss handler reads them later. Callbacks that
 * touch widgets go through runOnUiThread, so they work when called off the UI thread.
 */
package com.solsadex.android.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.solsadex.android.engine.view.GameRenderer;
import com.solsadex.android.engine.view.UserInputListener;
import com.solsadex.android.util.Advert;
import com.solsadex.game.GS;
import com.solsadex.game.GameContext;
import com.solsadex.game.GameController;
import com.solsadex.game.GameListener;
import com.solsadex.game.LevelParameters;
import com.solsadex.game.event.Event;
import com.solsadex.game.model.Playable;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The game's screen and platform. The crash-report, leaderboard and analytics services are not
 * rebuilt: their calls are logged.
 */
public class GameActivity extends Activity implements GameListener {
	private static final String TAG = "Game";
	GameRenderer gameRenderer;
	UserInputListener userInputListener;
	/**
	 * Stays null when the ads preference is off, which is why onDestroy checks it before
	 * releasing.
	 */
	Advert advert;
	GameController gameController;
	/**
	 * Created on the first playMusic call; null before that or when the platform can't prepare the
	 * file.
	 */
	MediaPlayer music;
	/**
	 * Both are set by onLevelStarted and replaced on every level load; they are null until the
	 * first level starts.
	 */
	GameContext ctx;
	Playable scenario;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameRenderer = new GameRenderer(this);
		setContentView(gameRenderer);
		userInputListener = new UserInputListener(gameRenderer);
		gameRenderer.setOnTouchListener(userInputListener);
		gameRenderer.setOnKeyListener(userInputListener);
		gameRenderer.setFocusable(true);
		gameRenderer.requestFocus();
		// The preference defaults to true, so ads appear unless it was stored as false.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(GS.SHOW_ADS, true)) {
			advert = new Advert(this);
		}
		List<String> levels = Arrays.asList(getResources().getStringArray(R.array.levels));
		try {
			// Any failure is rethrown unchecked, so the activity fails to start instead of running
			// without a controller.
			gameController = GameController.createInstance(this, levels);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Intent intent = getIntent();
		// With no extras, the first listed level starts as a new game in the auto-save slot.
		String level = intent.hasExtra(GS.LEVEL_PROPERTY) ? intent.getStringExtra(GS.LEVEL_PROPERTY) : levels.get(0);
		String save = intent.hasExtra(GS.SAVE_SLOT) ? intent.getStringExtra(GS.SAVE_SLOT) : GS.AUTO_SAVE_PROPERTY;
		// Only the first listed level runs as a tutorial, and difficulty defaults to 0. The save
		// slot becomes a path inside the app's files directory.
		gameController.start(intent.getBooleanExtra(GS.NEW_GAME_PROPERTY, true), level, new File(getFilesDir(), save).getPath(),
				new LevelParameters(intent.getIntExtra("difficulty", 0), level.equals(levels.get(0))));
	}

	@Override
	protected void onDestroy() {
		userInputListener.release();
		// The controller's release writes a level left unfinished to the save file, so leaving the
		// screen mid-level keeps the progress.
		gameController.release();
		if (advert != null) {
			advert.release();
		}
		if (music != null) {
			music.release();
		}
		super.onDestroy();
	}

	/**
	 * Called on each level load, including reloads and next levels, so input and view are bound to
	 * the new scenario each time.
	 */
	public void onLevelStarted(GameContext ctx, Playable scenario) {
		this.ctx = ctx;
		this.scenario = scenario;
		userInputListener.registerPlayable(scenario);
		userInputListener.registerExecutable(ctx.getTaskExecutor());
		gameRenderer.registerLevel(ctx, scenario);
	}

	public void showNotification(final String key, final int time) {
		runOnUiThread(new Runnable() {
			public void run() {
				// key names a string resource that is looked up at run time.
				// GS.NOTIFICATION_SHORT_TIME gives a short toast; any other time gives a long one.
				Toast.makeText(GameActivity.this, getResources().getIdentifier(key, "string", getPackageName()),
						time == GS.NOTIFICATION_SHORT_TIME ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
			}
		});
	}

	public boolean showDialog(String levelName) {
		// getIdentifier returns 0 when no string resource has this name. Then nothing is shown,
		// and false tells the caller that no dialog will come.
		final int text = getResources().getIdentifier(levelName, "string", getPackageName());
		if (text == 0) {
			return false;
		}
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(GameActivity.this).setMessage(text).setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						// ctx and scenario are read when the dialog closes, so the event is queued
						// for whichever level is running at that moment.
						ctx.getTaskExecutor().addTask(scenario, new Event(10), -1);
					}
				}).show();
			}
		});
		return true;
	}

	public void playMusic() {
		// Once a player exists, a second call does nothing, so repeated level starts neither
		// restart nor stack the music. After a failed create, the next call tries again.
		if (music == null) {
			music = MediaPlayer.create(this, R.raw.music);
			// null when the platform can't prepare the file
			if (music != null) {
				music.setLooping(true);
				music.start();
			}
		}
	}

	public void onEndGame() {
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	public void putCustomDataForBugReport(String key, String value) {
		Log.i(TAG, key + " " + value);
	}

	public void sendScore(int score, int difficulty, String levelName) {
		Log.i(TAG, "score " + score + " " + difficulty + " " + levelName);
	}

	public void trackGameEnd(boolean victory, String levelName) {
		Log.i(TAG, "victory " + victory + " " + levelName);
	}

	public void trackDifficulty(int difficulty, String levelName) {
		Log.i(TAG, "difficulty " + difficulty + " " + levelName);
	}

	public void trackLevelTime(long time, String levelName) {
		Log.i(TAG, "time " + time + " " + levelName);
	}
}

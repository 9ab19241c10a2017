/*
 * Robolectric tests that run the whole game activity: each starts it, waits for the level layout,
 * then acts through touch and key events or through code run on the game thread. Helpers flip
 * screen y for the game, poll while idling the main looper, and read gold, waves, scroll offset,
 * toasts and HUD sprites from the running scenario.
 */
package com.solsadex.android.engine;

import static android.view.MotionEvent.*;
import static com.solsadex.game.model.entities.EntityTypeDefinitions.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;
import com.solsadex.game.*;
import com.solsadex.game.event.*;
import com.solsadex.game.model.*;
import com.solsadex.game.model.entities.MyUnit;
import com.solsadex.game.util.V2d;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	/**
	 * View width and height in pixels, read once at start and used to aim taps at HUD buttons.
	 */
	private int w;
	private int h;

	/** Starts the activity and waits for the level to know the screen size. */
	private void start(Intent intent) {
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		activity = controller.get();
		w = activity.gameRenderer.getWidth();
		h = activity.gameRenderer.getHeight();
		// Identity test against V2d.V0: the eighth HUD sprite keeps that default until layout
		// gives it a real position.
		waitFor(() -> hud(7).getPosition() != V2d.V0);
	}

	@After
	public void destroy() {
		if (!activity.isDestroyed()) {
			controller.destroy();
		}
	}

	private void waitFor(BooleanSupplier condition) {
		// Polls for up to 10 seconds, idling the main looper between checks so posted UI work
		// runs, and fails the test on timeout.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.yield();
		}
	}

	private void game(Runnable task) {
		AtomicBoolean done = new AtomicBoolean();
		// Runs task on the game thread through a throwaway playable scheduled with no delay, then
		// waits for it. This keeps the test's reads and writes from racing the game; the null
		// event is never read.
		activity.ctx.getTaskExecutor().addTask(new Playable(null) {
			public boolean onEvent(Event event) {
				task.run();
				done.set(true);
				return true;
			}
		}, null, 0);
		waitFor(done::get);
	}

	/** Closes the first level's dialog and waits for the level to go on. */
	private void go() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		waitFor(() -> toast(R.string.TUTORIAL_START));
	}

	private Scenario scenario() {
		return (Scenario) activity.scenario;
	}

	private EntityManager entities() {
		return scenario().getEntityManager();
	}

	private SpriteModel hud(int index) {
		// Index into the scenario's contained playables, which the tests use as the HUD list.
		return scenario().getContainedPlayables().get(index).getSpriteModel();
	}

	private int gold() {
		return scenario().getGameResources().getResource(SpecificGameResource.GOLD);
	}

	private int waves() {
		return scenario().getGameLevel().getCurrentWaveNumber();
	}

	private V2d offset() {
		return activity.gameRenderer.getScreenShiftOffset();
	}

	private boolean toast(int text) {
		return ShadowToast.showedToast(activity.getString(text));
	}

	private void touch(int action, int x, int y, long time) {
		// Flips y because game y grows upward from the bottom: y = 20 on a 480-pixel-high view is
		// sent as 460.
		activity.gameRenderer.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, h - y, 0));
	}

	private void tap(int x, int y) {
		touch(ACTION_DOWN, x, y, 0);
		// Released after 50 ms, shorter than the 300 ms presses the tests use for long presses.
		touch(ACTION_UP, x, y, 50);
	}

	private void tapCell(int x, int y) {
		// Aims at a cell's centre using 32-pixel cells minus the scroll offset: cell (10,3) with
		// offset (64,32) is tapped at (272, 80).
		tap(x * 32 + 16 - offset().getX(), y * 32 + 16 - offset().getY());
	}

	private void drag(int fromX, int fromY, int toX, int toY, long time) {
		touch(ACTION_DOWN, fromX, fromY, 0);
		touch(ACTION_MOVE, toX, toY, time);
		touch(ACTION_UP, toX, toY, time);
	}

	private void build(int x, int y) {
		// Eight playables means the build menu is closed, so its toggle is tapped; ten means it is
		// already open.
		if (scenario().getContainedPlayables().size() == 8) {
			tap(w - 26, h - 76);
		}
		waitFor(() -> scenario().getContainedPlayables().size() == 10);
		// Taps the tower button, waits for placing mode, then taps the target cell and waits for
		// placing to end.
		tap(w - 26, 75);
		waitFor(scenario()::isBuildingNow);
		tapCell(x, y);
		waitFor(() -> !scenario().isBuildingNow());
	}

	/** Sends the waves left and takes off their enemies, the last one winning. */
	private void win() {
		game(() -> {
			while (scenario().hasWave()) {
				scenario().sendNextWave();
			}
			// Removing every enemy after the last wave is sent lets the scenario finish with a
			// win.
			entities().getEntities(ENEMY_UNIT).forEach(entities()::onEntityRemoved);
		});
	}

	@Test
	public void startsTheFirstLevelAfterItsDialog() {
		// Gives every media source empty info so the shadow media player can play the level music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		start(new Intent());
		assertTrue(activity.gameController instanceof GameControllerImpl);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(activity.getString(R.string.level1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(activity.music.isPlaying());
		assertEquals(0, ShadowToast.shownToastCount());
		go();
		waitFor(() -> waves() == 1);
	}

	@Test
	public void touchesReachTheLevelAsUIEvents() {
		start(new Intent());
		List<String> events = new CopyOnWriteArrayList<>();
		activity.userInputListener.registerPlayable(new Playable(null) {
			public boolean onEvent(Event event) {
				// Records each event's type and shifted position, and consumes the event.
				return events.add(event.getEventType() + " " + ((UIEvent) event).getShiftedPosition());
			}
		});
		tap(10, 20);
		touch(ACTION_DOWN, 10, 20, 0);
		touch(ACTION_UP, 10, 20, 300);
		drag(10, 20, 60, 20, 50);
		drag(10, 20, 60, 20, 300);
		// The shifted position is the screen point plus the scroll offset.
		String from = V2d.add(new V2d(10, 20), offset()) + "";
		String to = V2d.add(new V2d(60, 20), offset()) + "";
		waitFor(() -> events.size() == 6);
		// The five gestures above produce these six events in this order.
		assertEquals(Arrays.asList("0 " + from, "2 " + from, "3 " + from, "4 " + to, "8 " + from, "9 " + to), events);
	}

	@Test
	public void backKeyEndsTheGame() {
		start(new Intent());
		activity.gameRenderer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(activity::isFinishing);
		controller.destroy();
		// Once destroyed, the renderer no longer handles the back key.
		assertFalse(activity.gameRenderer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void advertBlinksAtTheBottom() {
		start(new Intent());
		// The ad view is the first child of the content view's second child.
		View ad = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1)).getChildAt(0);
		assertEquals(activity.getString(R.string.ads_id), ((MoPubView) ad).getAdUnitId());
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		int seconds = 0;
		// Counts idle seconds until the ad hides, giving up at 60; it must hide after 20 to 50
		// seconds.
		for (; ad.getVisibility() == View.VISIBLE && seconds < 60; seconds++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertTrue(seconds >= 20 && seconds <= 50);
		activity.advert.setVisible(true);
		activity.advert.release();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// After release, the ad stays visible through a minute of idling.
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	@Test
	public void controllerGoesThroughTheLevels() {
		start(new Intent());
		GameController game = activity.gameController;
		assertFalse(game.loadLevel("missing", null));
		game(game::loadNextLevel);
		Playable level = activity.scenario;
		game(game::reloadCurrentLevel);
		// Reloading builds a new scenario object for the same level.
		assertNotSame(level, activity.scenario);
		assertEquals("level2", game.getCurrentLevelName());
		game(game::loadNextLevel);
		// Loading past level2 finishes the activity.
		waitFor(activity::isFinishing);
		controller.destroy();
		// After destroy, no thread named game remains.
		assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("game")));
	}

	@Test
	public void levelStartsWithTerrainHudGoldAndScore() {
		start(new Intent());
		TiledBackground map = scenario().getTiledBackground();
		// Tiles are indexed [x][y], with y counted from the bottom row.
		assertEquals(TerrainTypeDefinitions.OBSTACLE, map.getBigTile(7, 11).getTerrainType());
		assertEquals(TerrainTypeDefinitions.WATER, map.getBigTile(5, 6).getTerrainType());
		// A level starts with 8 HUD playables, 50 gold and a score of 500.
		assertEquals(8, scenario().getContainedPlayables().size());
		assertEquals(50, gold());
		assertEquals(500, scenario().getGameStats().getScore());
	}

	@Test
	public void resizeLaysOutTheHud() {
		start(new Intent());
		assertEquals(new V2d(w - 26, h - 76), hud(7).getPosition());
		assertEquals(new V2d(64, Math.min(32, 480 - h)), offset());
		activity.gameRenderer.layout(0, 0, 1024, 768);
		waitFor(() -> hud(7).getPosition().equals(new V2d(988, 672)));
		// A view larger than the map on both axes clamps the offset to 0 in
		// TiledBackground.addOffset.
		assertEquals(V2d.V0, offset());
	}

	@Test
	public void dragScrollsTheMapInsideIt() {
		start(new Intent());
		drag(200, 100, 150, 100, 50);
		// Dragging 50 pixels left scrolls right by 50, from x 64 to 114.
		waitFor(() -> offset().getX() == 114);
		drag(300, 100, 0, 100, 50);
		// An overlong drag stops at the map's right edge, 640 - w.
		waitFor(() -> offset().getX() == 640 - w);
	}

	@Test
	public void longPressDragAndSelectAllSelectUnits() {
		start(new Intent());
		go();
		MyUnit unit = (MyUnit) entities().getEntities(UNIT).get(0);
		V2d at = V2d.sub(unit.getSpriteModel().getPosition(), offset());
		// A 300 ms drag draws an 80-pixel box around the unit's screen position and selects the
		// unit.
		drag(at.getX() - 40, at.getY() - 40, at.getX() + 40, at.getY() + 40, 300);
		waitFor(unit::isSelected);
		drag(at.getX() + 50, at.getY() + 50, at.getX() + 90, at.getY() + 90, 300);
		// A box that misses the unit clears its selection.
		waitFor(() -> !unit.isSelected());
		tap(w - 26, h - 26);
		// The bottom-right HUD button selects all units.
		waitFor(unit::isSelected);
	}

	@Test
	public void tapSendsSelectedUnitsAroundWater() {
		start(new Intent());
		go();
		MyUnit unit = (MyUnit) entities().getEntities(UNIT).get(0);
		// Selection is done on the game thread so it doesn't race the entity manager.
		game(() -> entities().onEntitySelected(new ArrayList<Entity>(Arrays.asList(unit))));
		tapCell(8, 5);
		// Entity positions are in cells, so the unit's arrival is compared with the tapped cell.
		waitFor(() -> unit.getPosition().equals(new V2d(8, 5)));
	}

	@Test
	public void buildButtonBuildsATowerOnFreeGround() {
		start(new Intent());
		go();
		tap(w - 26, h - 76);
		waitFor(() -> scenario().getContainedPlayables().size() == 10);
		tap(w - 26, h - 76);
		// The build menu toggle opens to 10 playables and closes back to 8.
		waitFor(() -> scenario().getContainedPlayables().size() == 8);
		build(10, 3);
		// Building drops gold from 50 to 30.
		assertEquals(30, gold());
		// Index 1, because another tower is listed before the new one.
		assertEquals(new V2d(10, 3), entities().getEntities(TOWER).get(1).getPosition());
		assertEquals(8, scenario().getContainedPlayables().size());
	}

	@Test
	public void placingNeedsGoldAndFreeGround() {
		start(new Intent());
		go();
		game(() -> scenario().getGameResources().setResource(SpecificGameResource.GOLD, 30));
		build(5, 6);
		build(17, 2);
		// Neither cell takes a tower, so the 30 gold stays untouched.
		assertEquals(30, gold());
		// hud(9), the button tapped at y 125, shows no-money at 30 gold, so its tower costs more
		// than 30.
		assertEquals(Category.SELECTOR_NO_MONEY, hud(9).getTextureInfo().getIndex());
		tap(w - 26, 125);
		// Tapping it at 30 gold does not start placing.
		game(() -> assertFalse(scenario().isBuildingNow()));
		game(() -> scenario().getGameResources().setResource(SpecificGameResource.GOLD, 35));
		// At 35 gold, its texture turns to affordable.
		assertEquals(Category.SELECTOR_OK, hud(9).getTextureInfo().getIndex());
	}

	@Test
	public void speedButtonToggles() {
		start(new Intent());
		tap(w - 80, h - 24);
		// The speed button toggles the executor speed between 0.5 and 1 and switches its texture
		// index.
		waitFor(() -> activity.ctx.getTaskExecutor().getSpeed() == 0.5);
		assertEquals(1, hud(4).getTextureInfo().getIndex());
		tap(w - 80, h - 24);
		waitFor(() -> activity.ctx.getTaskExecutor().getSpeed() == 1);
		assertEquals(0, hud(4).getTextureInfo().getIndex());
	}

	@Test
	public void timerSendsTheWaves() {
		start(new Intent());
		go();
		waitFor(() -> entities().getEntities(ENEMY_UNIT).size() == 1);
		Entity enemy = entities().getEntities(ENEMY_UNIT).get(0);
		int gold = gold();
		// Tapping the wave timer sends the next wave early and pays the seconds left in gold.
		tap(26, h - 26);
		waitFor(() -> waves() == 2 && toast(R.string.OUR_UNITS_APPEARED));
		assertTrue(gold() > gold);
		Entity unit = entities().getEntities(UNIT).get(1);
		// Both the new unit and the earlier enemy move.
		waitFor(() -> unit.getPosition().getX() > 2 && enemy.getPosition().getX() > 0);
	}

	@Test
	public void bonusesForNoTowerLostAndDoubleKills() {
		start(new Intent().putExtra(GS.LEVEL_PROPERTY, "level2"));
		// Level 2, loaded through the intent extra, opens with the no-tower-lost bonus toast.
		waitFor(() -> toast(R.string.NO_TOWER_LOST_BONUS_MSG));
		int[] gold = {0};
		game(() -> {
			gold[0] = gold();
			// Both removals run in one game-thread task, and the gold difference is read within it
			// too.
			entities().onEntityRemoved(entities().createEntity(4, V2d.V0));
			entities().onEntityRemoved(entities().createEntity(4, V2d.V0));
			gold[0] = gold() - gold[0];
		});
		assertEquals(13, gold[0]);
	}

	@Test
	public void towersAndUnitsStrikeAndKillsPay() {
		start(new Intent());
		go();
		game(() -> {
			entities().createEntity(1, new V2d(10, 10));
			entities().createEntity(4, new V2d(11, 10));
		});
		// Placed one cell apart, the two entities fight until the score reaches 505; gold then
		// stands at 55.
		waitFor(() -> scenario().getGameStats().getScore() == 505);
		assertEquals(55, gold());
	}

	@Test
	public void victoryLoadsTheNextLevelAndDefeatReloads() {
		start(new Intent());
		go();
		win();
		assertTrue(scenario().isFinished());
		// The win logs the score under the Game tag.
		assertTrue(ShadowLog.getLogsForTag("Game").stream().anyMatch(log -> log.msg.startsWith("score")));
		tap(w / 2, h / 2);
		// A tap after the win loads the next level, which starts with a single entity.
		waitFor(() -> !scenario().isFinished() && entities().getAllEntities().size() == 1);
		// Losing its only tower ends the level in defeat.
		game(() -> entities().onEntityRemoved(entities().getEntities(TOWER).get(0)));
		assertTrue(scenario().isFinished());
		Playable level = activity.scenario;
		tap(w / 2, h / 2);
		// A tap after defeat reloads level2 as a new scenario object.
		waitFor(() -> activity.scenario != level && !scenario().isFinished());
		assertEquals("level2", activity.gameController.getCurrentLevelName());
	}

	@Test
	public void tutorialHintsOnTheFirstLevel() {
		start(new Intent());
		go();
		build(10, 3);
		game(() -> entities().createEntity(3, new V2d(2, 1)));
		waitFor(() -> toast(R.string.TUTORIAL_MY_UNIT));
		assertTrue(toast(R.string.TUTORIAL_OPEN_BUILD) && toast(R.string.TUTORIAL_BUILD_TOWER));
		build(11, 3);
		// The start hint plus the three above make 4 toasts; the second build adds none.
		assertEquals(4, ShadowToast.shownToastCount());
	}

	private String describe() {
		// Enemies are described only by kind and other entities by id and position; sorting
		// removes any dependence on list order.
		return entities().getAllEntities().stream().map(entity -> entity.getType() == ENEMY_UNIT ? "enemy" : entity.getId() + "@" + entity.getPosition())
				.sorted().collect(Collectors.joining(" "));
	}

	@Test
	public void savedGameGoesOn() {
		start(new Intent());
		go();
		build(10, 3);
		tap(26, h - 26);
		waitFor(() -> entities().getEntities(ENEMY_UNIT).size() == 1);
		String saved = describe();
		int gold = gold();
		controller.destroy();
		// Restarting with the new-game extra set to false restores the autosave, with the same
		// entities, gold and wave number.
		start(new Intent().putExtra(GS.NEW_GAME_PROPERTY, false));
		assertEquals(saved, describe());
		assertEquals(gold, gold());
		assertEquals(1, waves());
		Entity enemy = entities().getEntities(ENEMY_UNIT).get(0);
		V2d at = enemy.getPosition();
		// The restored enemy keeps moving, and the next wave still comes.
		waitFor(() -> !enemy.getPosition().equals(at) && waves() == 2);
		win();
		// Winning removes the autosave file.
		assertFalse(new File(activity.getFilesDir(), GS.AUTO_SAVE_PROPERTY).exists());
	}
}

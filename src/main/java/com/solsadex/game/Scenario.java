/*
 * Runs one playable level: it classifies the map's terrain, builds the HUD, owns the entity
 * manager and the resource pool, and turns UI events into scrolling, selection, unit moves and
 * building. The constructor wires everything but places nothing; layout waits for the first resize
 * event, which sets screenSize, so any method calling isSmallScreen depends on that event having
 * arrived. startRequest queues a start task, and start either spawns the level's entities or
 * resumes existing ones. Waves come in through sendNextWave, and entity removals, reported through
 * the entities-listener callbacks, decide victory or defeat through showEndGame, which runs at
 * most once per scenario.
 */
package com.solsadex.game;

import com.solsadex.game.event.Event;
import com.solsadex.game.event.ScreenResizeEvent;
import com.solsadex.game.event.UIEvent;
import com.solsadex.game.map2d.impl.GameMap;
import com.solsadex.game.model.BigTile;
import com.solsadex.game.model.EntitiesListener;
import com.solsadex.game.model.Entity;
import com.solsadex.game.model.EntityAction;
import com.solsadex.game.model.EntityManager;
import com.solsadex.game.model.EntityType;
import com.solsadex.game.model.EntityVO;
import com.solsadex.game.model.FactorType;
import com.solsadex.game.model.GameResource;
import com.solsadex.game.model.GameResources;
import com.solsadex.game.model.Playable;
import com.solsadex.game.model.ResourceListener;
import com.solsadex.game.model.TiledBackground;
import com.solsadex.game.model.entities.Building;
import com.solsadex.game.model.entities.EntityTypeDefinitions;
import com.solsadex.game.model.entities.MyUnit;
import com.solsadex.game.model.entities.Tower;
import com.solsadex.game.model.ui.Button;
import com.solsadex.game.model.ui.FPS;
import com.solsadex.game.model.ui.FontType;
import com.solsadex.game.model.ui.Icon;
import com.solsadex.game.model.ui.OnClickListener;
import com.solsadex.game.model.ui.WaveNumber;
import com.solsadex.game.model.ui.impl.BuildButton;
import com.solsadex.game.model.ui.impl.MiniMap;
import com.solsadex.game.model.ui.impl.MultipleSelector;
import com.solsadex.game.model.ui.impl.NextWaveTimer;
import com.solsadex.game.model.ui.impl.SingleSelector;
import com.solsadex.game.model.ui.impl.WaveExecutor;
import com.solsadex.game.util.V2d;
import com.solsadex.game.view.layer.LayerManager;
import com.solsadex.game.view.texture.TextureInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class Scenario extends Playable implements ResourceListener, WaveExecutor, EntitiesListener, ResourceManager {
	/**
	 * Chooses the branch in start: true spawns the level's entities and may show the intro dialog,
	 * false restarts entities already present and starts the wave timer and tutorial.
	 */
	private boolean newGame;
	/**
	 * Time in milliseconds of the previous enemy kill, used for the double-kill bonus; starting at
	 * 0 means the first kill never qualifies.
	 */
	private long lastKilledTime;
	private com.solsadex.game.model.ui.Number goldCounter;
	private WaveNumber waveNumber;
	private TiledBackground tiledBackground;
	private GameMap gameMap;
	private LayerManager layerManager;
	private SingleSelector selector;
	private MultipleSelector multipleSelector;
	private GameResources resources;
	private int difficulty;
	private Button selectAll;
	private Button buildButton;
	private SpecificGameLevel gameLevel;
	/**
	 * Set by the first start; onEntityRemoved and onEntityCreated ignore everything before it, and
	 * music plays only while it is still false.
	 */
	private boolean started;
	/**
	 * Guards showEndGame so results, analytics and the overlay happen once, and stops map taps
	 * from moving units afterwards.
	 */
	private boolean finished;
	/**
	 * Build buttons currently on screen; a non-empty list means the build menu is open, which both
	 * the build button's toggle and onResourceChanged test.
	 */
	private ArrayList<Button> towerButtons = new ArrayList<Button>();
	/**
	 * One icon per resource, each created in the constructor and positioned on every resize in the
	 * order of SpecificGameResource.values().
	 */
	private HashMap<GameResource, Icon> resourcesIcons = new HashMap<GameResource, Icon>();
	private SpecificGameStats gameStats = new SpecificGameStats();
	/**
	 * While true, gold changes do not rebuild the open build menu, so buttons are not replaced
	 * during placement.
	 */
	private boolean buildingNow = false;
	private NextWaveTimer sendWaveButton;
	private MiniMap miniMap;
	private Tutorial tutorial;
	private Icon shadow;
	private Button endGameButton;
	/**
	 * Null until the first resize event; the resize handler uses that null to apply the level's
	 * starting scroll exactly once.
	 */
	private V2d screenSize;
	private Button changeSpeedButton;
	private Icon goldIcon;
	private EntityManager entityManager;
	private FPS fps;
	
	public Scenario(GameContext gameContext, TiledBackground tiledBackground, SpecificGameLevel gameLevel, boolean createTutorial, int difficulty) {
		super(gameContext);
		// Maps each tile's ground type to a terrain: 4 becomes an obstacle, any other value below
		// 9 ground, 9 water, and values above 9 keep whatever terrain they already had.
		for (int x = 0; x < tiledBackground.getMapTilesSize().getX(); x++) {
			for (int y = 0; y < tiledBackground.getMapTilesSize().getY(); y++) {
				BigTile bigTile = tiledBackground.getBigTile(x, y);
				int type = bigTile.getGroundType();
				if (type == 4) {
					bigTile.setTerrainType(TerrainTypeDefinitions.OBSTACLE);
				}
				else if (type < 9) {
					bigTile.setTerrainType(TerrainTypeDefinitions.GROUND);
				}
				else if (type == 9) {
					bigTile.setTerrainType(TerrainTypeDefinitions.WATER);
				}
			}
		}
		goldCounter = new com.solsadex.game.model.ui.Number(ctx, V2d.V0, 0, FontType.BIG, false, false);
		waveNumber = new WaveNumber(gameContext, V2d.V0, 0, 0, FontType.SMALL, false, false);
		waveNumber.setWaves(gameLevel.getCurrentWaveNumber(), gameLevel.getWaves().size());
		miniMap = new MiniMap(ctx);
		// Registers this scenario as the context's resource manager before the dependent objects
		// below are created.
		ctx.setResourceManager(this);
		this.tiledBackground = tiledBackground;
		this.gameMap = new GameMap(tiledBackground, ctx, 100);
		layerManager = new LayerManager(ctx);
		resources = new GameResources(SpecificGameResource.values());
		this.difficulty = difficulty;
		selectAll = new Button(ctx, new TextureInfo(SpecificPack.UI_CONTROLLS, Category.SELECT_ALL), V2d.V0, false);
		buildButton = new Button(ctx, new TextureInfo(SpecificPack.UI_CONTROLLS, 13), V2d.V0, false);
		
		if (createTutorial) {
			tutorial = new Tutorial(ctx);
		}
		entityManager = new EntityManager(ctx, resources, gameStats, difficulty, gameLevel.getAvailableBuildings());
		this.gameLevel = gameLevel;
		changeSpeedButton = new Button(ctx, new TextureInfo(SpecificPack.UI_CONTROLLS, Category.DOUBLE_SPEED), V2d.V0, false);
		// Each resource gets its own new Icon, all using the gold texture, and goldIcon ends up
		// holding the last one.
		for (GameResource resource : SpecificGameResource.values()) {
			goldIcon = new Icon(ctx, new TextureInfo(SpecificPack.UI_ICONS, Category.GOLD_ICON), V2d.V0, false);
			resourcesIcons.put(resource, goldIcon);
			layerManager.getUserLayer().addPlayable(goldIcon);
			// Listening is set up before the initial value is written, so the setResource call
			// fires onResourceChanged and the gold counter shows the level's starting gold. The
			// build menu is still empty then, so that callback never reaches isSmallScreen while
			// screenSize is null.
			this.resources.listenForResource(resource, this);
			this.resources.setResource(resource, gameLevel.getResource(resource));
		}
		gameStats.increaseScore(500);
		
		sendWaveButton = new NextWaveTimer(ctx, this, resources);
		
		layerManager.getUserLayer().addPlayable(goldCounter);
		layerManager.getUserLayer().addPlayable(waveNumber);
		layerManager.getUserLayer().addPlayable(miniMap);
		layerManager.getUserLayer().addPlayable(changeSpeedButton);
		layerManager.getUserLayer().addPlayable(sendWaveButton);
		layerManager.getUserLayer().addPlayable(selectAll);
		layerManager.getUserLayer().addPlayable(buildButton);
		
		if (GS.SHOW_FPS) {
			fps = new FPS(ctx, V2d.V0);
			layerManager.getUserLayer().addPlayable(fps);
		}
		
		// Listener order: the game map and minimap hear about entity changes before this
		// scenario's own victory and defeat checks.
		entityManager.addEntitiesListener(gameMap);
		entityManager.addEntitiesListener(miniMap);
		entityManager.addEntitiesListener(this);

		changeSpeedButton.setOnClickListener(new OnClickListener() {
			public boolean onClick() {
				// Toggles executor speed between 1 and 0.5 and swaps the button texture to the
				// other mode's icon, picking the small pack on small screens.
				if (ctx.getTaskExecutor().getSpeed() == 1) {
					ctx.getTaskExecutor().setSpeed(0.5);
					if (isSmallScreen()) {
						changeSpeedButton.setTextureInfo(new TextureInfo(SpecificPack.UI_CONTROLLS_SMALL, 1));
					}
					else {
						changeSpeedButton.setTextureInfo(new TextureInfo(SpecificPack.UI_CONTROLLS, Category.NORMAL_SPEED));
					}
				}
				else {
					ctx.getTaskExecutor().setSpeed(1.0);
					if (isSmallScreen()) {
						changeSpeedButton.setTextureInfo(new TextureInfo(SpecificPack.UI_CONTROLLS_SMALL, 0));
					}
					else {
						changeSpeedButton.setTextureInfo(new TextureInfo(SpecificPack.UI_CONTROLLS, Category.DOUBLE_SPEED));
					}
				}
				return true;
			}
		});
		selectAll.setOnClickListener(new OnClickListener() {
			public boolean onClick() {
				// Selects only player units whose sprite, shifted by the background offset, is
				// visible on screen; an empty result still goes to onEntitySelected.
				ArrayList<Entity> entities = new ArrayList<Entity>();
				for (Entity entity : entityManager.getEntities(EntityTypeDefinitions.UNIT)) {
					V2d position = V2d.sub(entity.getSpriteModel().getPosition(), tiledBackground.getOffset());
					if (tiledBackground.isVisible(position, entity.getSpriteModel().getRequestedSize())) {
						entities.add(entity);
					}
				}
				ctx.getEntityManager().onEntitySelected(entities);
				return true;
			}
		});
		buildButton.setOnClickListener(new OnClickListener() {
			public boolean onClick() {
				// Acts as a toggle: an open menu is closed, otherwise the menu is built, any
				// selection is cleared with an empty list and the tutorial is told.
				if (towerButtons.size() > 0) {
					Scenario.this.hideBuildButtons();
				}
				else {
					updateBuildButtons();
					ctx.getEntityManager().onEntitySelected(new ArrayList<Entity>());
					if (tutorial != null) {
						tutorial.openBuild();
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * Start is deferred to the task executor with zero delay rather than run directly.
	 */
	public void startRequest(boolean newGame) {
		this.newGame = newGame;
		ctx.getTaskExecutor().addTask(this, Event.startEvent, 0);
	}
	
	private void start() {
		ctx.getGameListener().putCustomDataForBugReport("game_level", gameLevel.getLevelName());
		// Checked before started is set below, so music begins only on the first start even though
		// start can run again.
		if (!started) {
			ctx.getEffectsManager().playMusic();
		}
		waveNumber.setWaves(gameLevel.getCurrentWaveNumber(), gameLevel.getWaves().size());
		if (newGame) {
			for (EntityVO building : gameLevel.getEntities()) {
				entityManager.createEntity(building.getEntityId(), building.getPosition(), false);
			}
		}
		else {
			for (Entity entity : ctx.getEntityManager().getAllEntities()) {
				entity.start();
			}
		}
		started = true;
		if (!newGame) {
			sendWaveButton.start();
			if (tutorial != null) {
				tutorial.start();
			}
		} else if (!ctx.getNotificationsManager().showDialog(gameLevel.getLevelName())) {
			// no dialog was shown, so continue as a running game right away
			newGame = false;
			start();
		}
	}
	
	@Override
	public boolean onEvent(Event event) {
		// screen resize
		if (event.getEventType() == 7) {
			// The resize branch has no return, so after layout the event falls through the later
			// checks and ends up passed to layerManager.onEvent.
			boolean initial = screenSize == null;
			screenSize = ((ScreenResizeEvent)event).getSize();
			tiledBackground.setScreenSize(screenSize);
			if (initial) {
				tiledBackground.addOffset(V2d.mul(gameLevel.getScreenPosition(), GS.TILE_SIZE));
			}
			int iconIndex = 0;
			for (GameResource resource : SpecificGameResource.values()) {
				Icon icon = resourcesIcons.get(resource);
				// Icons are laid out left to right 40 pixels apart, starting at x 70 on small
				// screens or 94 otherwise; with one resource the gold counter sits 36 pixels to
				// the right of its icon.
				icon.setPosition(new V2d((isSmallScreen() ? 70 : 94) + iconIndex++ * 40, screenSize.getY() - 26));
			}
			goldCounter.setPosition(new V2d(isSmallScreen() ? 106 : 130, screenSize.getY() - 26));
			miniMap.setScreenSize(screenSize);
			miniMap.setOffset(tiledBackground.getOffset());
			if (GS.SHOW_FPS) {
				fps.setPosition(new V2d(20, 100));
			}
			if (isSmallScreen()) {
				sendWaveButton.setSize(new V2d(48, 48));
				selectAll.setTextureInfo(new TextureInfo(SpecificPack.UI_CONTROLLS_SMALL, 3));
				buildButton.setTextureInfo(new TextureInfo(SpecificPack.UI_CONTROLLS_SMALL, 2));
				buildButton.setPosition(new V2d(screenSize.getX() - 26, screenSize.getY() - 76));
				miniMap.setPosition(new V2d(38, screenSize.getY() - 82));
				selectAll.setPosition(new V2d(screenSize.getX() - 26, screenSize.getY() - 26));
				sendWaveButton.setPosition(new V2d(26, screenSize.getY() - 26));
				goldCounter.setFontType(FontType.SMALL);
				if (ctx.getTaskExecutor().getSpeed() == 0.5) {
					changeSpeedButton.setTextureInfo(new TextureInfo(SpecificPack.UI_CONTROLLS_SMALL, 1));
				}
				else {
					changeSpeedButton.setTextureInfo(new TextureInfo(SpecificPack.UI_CONTROLLS_SMALL, 0));
				}
				changeSpeedButton.setPosition(new V2d(screenSize.getX() - 80, screenSize.getY() - 24));
				waveNumber.setPosition(new V2d(34 + sendWaveButton.getSpriteModel().getSize().getX(), screenSize.getY() - 53));
			}
			else {
				miniMap.setPosition(new V2d(40, screenSize.getY() - 108));
				selectAll.setPosition(new V2d(screenSize.getX() - 36, screenSize.getY() - 32));
				buildButton.setPosition(new V2d(screenSize.getX() - 36, screenSize.getY() - 96));
				sendWaveButton.setPosition(new V2d(40, screenSize.getY() - 38));
				changeSpeedButton.setPosition(new V2d(screenSize.getX() - 130, screenSize.getY() - 30));
				waveNumber.setPosition(new V2d(22 + sendWaveButton.getSpriteModel().getSize().getX(), screenSize.getY() - goldCounter.getFontType().getPack().getSize().getY()));				
			}
			// The end-game overlay exists only after showEndGame, so it is re-centred and resized
			// here only when already shown.
			if (shadow != null && endGameButton != null) {
				V2d center = V2d.div(screenSize, 2);
				shadow.setPosition(center);
				endGameButton.setPosition(center);
				shadow.getSpriteModel().setRequestedSize(V2d.add(screenSize, 4));
			}
		}
		if (event.getEventType() == 3) {
			// Drag-like input scrolls the map only when no UI layer consumed it; either way the
			// event counts as handled.
			if (!layerManager.onEvent(event)) {
				setOffset(((UIEvent) event).getMove());
			}
			return true;
		} else if (event.getEventType() == 8) {
			if (!layerManager.onEvent(event)) {
				// The first event of this type creates a rubber-band selector at the pointer,
				// later ones move its corner, and type 9 completes the selection and discards it.
				if (multipleSelector == null) {
					multipleSelector = new MultipleSelector(ctx,
							((UIEvent) event).getShiftedPosition());
					layerManager.getForegroundLayer()
							.addPlayable(multipleSelector);
				} else {
					multipleSelector.updatePosition(((UIEvent) event)
							.getShiftedPosition());
				}
			}
			return true;
		} else if (event.getEventType() == 9) {
			if (!layerManager.onEvent(event)) {
				if (multipleSelector != null) {
					multipleSelector.setSelected(((UIEvent) event)
							.getShiftedPosition());
					layerManager.getForegroundLayer()
							.remove(multipleSelector);
					multipleSelector = null;
				}
			}
			return true;
		} else if (event.getEventType() == 10) {
			newGame = false;
			start();
			return true;
		} else if (event.getEventType() == 16) {
			start();
			return true;
		} else if (event.getEventType() == 5) {
			ctx.getGameListener().onEndGame();
			return true;
		} else if (event.getEventType() == 0) {
			if (selector != null) {
				layerManager.getForegroundLayer().remove(selector);
			}
			// Layers always see the tap before unit orders, and the tap is reported as handled
			// whatever the outcome.
			boolean consumed = layerManager.onEvent(event);
			if (!finished) {
				V2d position = ((UIEvent) event).getShiftedPosition();
				// Scales the pixel position down by the tile size so isInMap and tryToGo work in
				// tile coordinates.
				position.div(GS.TILE_SIZE);
				if (gameMap.isInMap(position) && !consumed) {
					boolean unitTriedToGo = false;
					for (Entity entity : entityManager.getEntities(EntityTypeDefinitions.UNIT)) {
						MyUnit unit = (MyUnit)entity;
						if (unit.isSelected()) {
							unit.tryToGo(position);
							unitTriedToGo = true;
						}
					}
					if (unitTriedToGo) {
						return true;
					}
				}
			}
			return true;
		}
		return layerManager.onEvent(event);
	}

	/**
	 * Keeps the minimap's viewport in step with each scroll of the background.
	 */
	private void setOffset(V2d offset) {
		tiledBackground.addOffset(offset);
		miniMap.setOffset(tiledBackground.getOffset());
	}

	public boolean isSmallScreen() {
		// Both sides must be under 600: 480 by 320 is small, while 480 by 800 is not. Requires
		// screenSize, so it can only be used after the first resize event.
		return screenSize.getX() < 600 && screenSize.getY() < 600;
	}

	public void hideBuildButtons() {
		for (Playable playable : towerButtons) {
			layerManager.getUserLayer().remove(playable);
		}
		towerButtons.clear();
	}

	private void updateBuildButtons() {
		if (gameLevel.getAvailableBuildings().size() == 0) {
			return;
		}
		// The menu is rebuilt from scratch rather than updated, so repeated calls never stack
		// duplicate buttons.
		hideBuildButtons();
		int towersCount = 0;
		for (Integer buildingId : gameLevel.getAvailableBuildings()) {
			// Each available building id is cast to Tower, so the level's list must contain only
			// tower ids.
			Tower tower = (Tower)entityManager.getEntity(buildingId);
			towersCount++;
			Button button;
			if (isSmallScreen()) {
				// Buttons stack downward from the top right: on small screens at y 75, 125, 175
				// and so on, otherwise at y 114, 200, 286.
				button = new BuildButton(ctx, this, isSmallScreen(), tower, new V2d(screenSize.getX() - 26, towersCount * 50 + 25));					
			}
			else {
				button = new BuildButton(ctx, this, isSmallScreen(), tower, new V2d(screenSize.getX() - 44, towersCount * 86 + 28));
			}
			towerButtons.add(button);
			layerManager.getUserLayer().addPlayable(button);
		}
	}

	public void release() {
		// Managers are released and then dropped; afterwards sendNextWave still consumes a wave
		// but skips spawning because of its null check.
		gameMap.release();
		entityManager.release();
		layerManager.release();
		layerManager = null;
		entityManager = null;
		gameMap = null;
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public ArrayList<Playable> getContainedPlayables() {
		return layerManager.getContainedPlayables();
	}

	public TiledBackground getTiledBackground() {
		return tiledBackground;
	}

	public void onResourceChanged(GameResource resource, int value) {
		if (resource == SpecificGameResource.GOLD) {
			goldCounter.setNumber(value);
			// An open build menu is rebuilt on every gold change so its buttons are recreated with
			// the new amount, unless a placement is in progress.
			if (towerButtons.size() > 0 && !isBuildingNow()) {
				updateBuildButtons();
			}
		}
	}

	private void showEndGame(final boolean victory) {
		if (!finished) {
			// Time is recorded before the analytics call below reads it.
			gameStats.updateTime();
			hideBuildButtons();
			if (victory) {
				ctx.getGameController().levelFinished();
				// Scores are submitted only for wins with a positive score; the game-end,
				// difficulty and time analytics are sent for both outcomes.
				if (gameStats.getScore() > 0) {
					ctx.getGameListener().sendScore(gameStats.getScore(), difficulty, ctx.getGameController().getCurrentLevelName());
				}
			}
			ctx.getAnalytics().trackGameEnd(victory, ctx.getGameController().getCurrentLevelName());
			ctx.getAnalytics().trackDifficulty(difficulty, ctx.getGameController().getCurrentLevelName());
			ctx.getAnalytics().trackLevelTime(gameStats.getTime(), ctx.getGameController().getCurrentLevelName());
			finished = true;
			V2d center = V2d.div(screenSize, 2);
			// The shadow is 4 pixels larger than the screen and centred, so it covers the whole
			// view behind the result button.
			shadow = new Icon(ctx, new TextureInfo(SpecificPack.UI_CONTROLLS, Category.SHADOW), center, V2d.add(screenSize, 4), false);
			endGameButton = new Button(ctx, new TextureInfo(victory ? SpecificPack.VICTORY : SpecificPack.DEFEATED, 0), center, false);
			endGameButton.setOnClickListener(new OnClickListener() {
				public boolean onClick() {
					// A win advances to the next level, a loss reloads the current one.
					if (victory) {
						ctx.getGameController().loadNextLevel();
					}
					else {
						ctx.getGameController().reloadCurrentLevel();						
					}
					return true;
				}
			});
			layerManager.getUserLayer().addPlayable(shadow);
			layerManager.getUserLayer().addPlayable(endGameButton);
		}
	}

	public GameResources getGameResources() {
		return resources;
	}

	public void sendNextWave() {
		Wave wave = gameLevel.takeCurrentWave();
		if (wave == null) {
			return;
		}
		if (entityManager != null) {
			// With no losses so far and exactly 6 as the difference between total waves and the
			// current wave number, every tower gets a damage factor change and a queued event, and
			// a bonus notice is shown.
			if (gameStats.getLost() == 0 && gameLevel.getWaves().size() - gameLevel.getCurrentWaveNumber() == 6) {
				ctx.getNotificationsManager().showNotification("NO_TOWER_LOST_BONUS_MSG", GS.NOTIFICATION_SHORT_TIME);
				for (Entity entity : entityManager.getEntities(EntityTypeDefinitions.TOWER)) {
					entity.changeFactor(FactorType.DAMAGE, 1);
					ctx.getTaskExecutor().addTask(entity, new Event(108), 0);
				}
			}
			boolean notified = false;
			for (EntityVO entityVO : wave.getUnits()) {
				// Wave entries may create non-unit entities or none at all; only new player units
				// trigger the one-time notice and get orders.
				Entity entity = entityManager.createEntity(entityVO.getEntityId(), entityVO.getPosition());
				if (entity != null && entity.getType() == EntityTypeDefinitions.UNIT) {
					if (!notified) {
						ctx.getNotificationsManager().showNotification("OUR_UNITS_APPEARED", GS.NOTIFICATION_SHORT_TIME);
						notified = true;
					}
					MyUnit myUnit = (MyUnit) entity;
					ArrayList<EntityType> types = new ArrayList<EntityType>();
					types.add(EntityTypeDefinitions.UNIT);
					types.add(EntityTypeDefinitions.TOWER);
					ArrayList<Entity> entities = entityManager.getEntities(types);
					// Each new unit heads for the first unit or tower in the returned list that
					// must survive, and stays put if none does.
					for (Entity destinationEntity : entities) {
						if (destinationEntity.needToSurvive()) {
							myUnit.tryToGo(destinationEntity.getPosition());
							break;
						}
					}
				}
			}
			// The wave counter is refreshed only when spawning ran, since a released scenario has
			// no entity manager.
			waveNumber.setWaves(gameLevel.getCurrentWaveNumber(), gameLevel.getWaves().size());
		}
	}
	
	public boolean hasWave() {
		return gameLevel.hasNextWave();
	}
	
	public Wave getCurrentWave() {
		return gameLevel.getCurrentWave();
	}

	public SpecificGameStats getGameStats() {
		return gameStats;
	}
	
	public boolean isFinished() {
		return finished;
	}

	public void onEntityRemoved(Entity entity) {
		if (!started) {
			return;
		}
		// Losing an enemy ends the game as a win only when no enemies remain and the level has no
		// further wave; otherwise the kill is checked for the double-kill bonus.
		if (entity.getType() == EntityTypeDefinitions.ENEMY_UNIT) {
			if (entityManager.getEntities(EntityTypeDefinitions.ENEMY_UNIT).isEmpty() && !gameLevel.hasNextWave()) {
				showEndGame(true);
			}
			else {
				long time = System.currentTimeMillis();
				// Kills less than 800 ms apart earn 3 gold: kills at 1000 and 1500 ms pay the
				// bonus, while 1000 and 1900 ms do not. The victory branch leaves lastKilledTime
				// unchanged.
				if (time - lastKilledTime < 800) {
					resources.changeResource(SpecificGameResource.GOLD, 3);
					ctx.getNotificationsManager().showNotification("DOUBLE_KILL_BONUS_MSG", GS.NOTIFICATION_SHORT_TIME);
				}
				lastKilledTime = time;
			}
		}
		else {
			// Any non-enemy entity marked as needing to survive ends the game as a defeat when
			// removed.
			if (entity.needToSurvive()) {
				showEndGame(false);
			}
		}
	}

	public void onEntitySelected(ArrayList<Entity> selectedEntities) {
	}

	public void onEntityCreated(Entity entity) {
		if (started && entity instanceof MyUnit && tutorial != null) {
			tutorial.createdMyUnit();
		}
	}

	public void onEntityPositionChanged(Entity entity, V2d previousPosition) {
	}

	public SpecificGameLevel getGameLevel() {
		return gameLevel;
	}

	public GameMap getGameMap() {
		return gameMap;
	}

	public LayerManager getLayerManager() {
		return layerManager;
	}
	
	public void build(Building building, V2d position) {
		// Cost is taken by writing the new total, which fires onResourceChanged and updates the
		// counter before the entity exists; the amount is not checked here, so a cost above the
		// current gold gives a negative total.
		resources.setResource(SpecificGameResource.GOLD, resources.getResource(SpecificGameResource.GOLD) - building.getBuildCost());
		entityManager.createEntity(building.getId(), position);
		gameStats.increaseBuild();
		if (tutorial != null) {
			tutorial.buildTower();
		}
		// The menu closes after every build, so it must be reopened for the next one.
		hideBuildButtons();
	}

	/**
	 * Lets the build buttons stop gold changes from rebuilding the menu while a placement is under
	 * way.
	 */
	public void setIsBuildingNow(boolean state) {
		this.buildingNow = state;
	}

	public boolean isBuildingNow() {
		return buildingNow;
	}

	@Override
	public void onEntityAction(EntityAction action, Entity entity) {
	}
}

/*
 * Bundles what one game shares: the host listener, the controller, a task executor and the current
 * level's resource manager. The notification, effects and analytics getters return the same
 * listener seen through narrower interfaces. getEntityManager goes through the resource manager,
 * so it needs setResourceManager first.
 */
package com.solsadex.game;

import com.solsadex.game.model.EntityManager;
import com.solsadex.game.task.TaskExecutor;

public class GameContext {
	private GameListener gameListener;
	private GameController gameController;
	/**
	 * One executor for the whole context. GameControllerImpl runs it on its game thread and clears
	 * it between levels.
	 */
	private TaskExecutor taskExecutor = new TaskExecutor();
	private ResourceManager resourceManager;

	public GameContext(GameListener gameListener, GameController gameController) {
		this.gameListener = gameListener;
		this.gameController = gameController;
	}

	public GameListener getGameListener() {
		return gameListener;
	}

	public GameController getGameController() {
		return gameController;
	}

	public TaskExecutor getTaskExecutor() {
		return taskExecutor;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	public void setResourceManager(ResourceManager resourceManager) {
		this.resourceManager = resourceManager;
	}

	public EntityManager getEntityManager() {
		return resourceManager.getEntityManager();
	}

	public NotificationsManager getNotificationsManager() {
		return gameListener;
	}

	public EffectsManager getEffectsManager() {
		return gameListener;
	}

	public Analytics getAnalytics() {
		return gameListener;
	}
}

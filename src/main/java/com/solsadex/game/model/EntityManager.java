/*
 * Owns one level's entities. It reads every definition line from the units list, builds entities
 * of the matching subclass and keeps the live list. Entities report creation, removal, selection,
 * moves and attacks to it. It updates the list, gold, score and losses, then passes each event on
 * to the registered listeners such as GameMap. The constructor builds one prototype per available
 * building id; prototypes are not added to the list or started.
 */
package com.solsadex.game.model;

import com.solsadex.game.GS;
import com.solsadex.game.GameContext;
import com.solsadex.game.SpecificGameResource;
import com.solsadex.game.SpecificGameStats;
import com.solsadex.game.model.entities.EntityTypeDefinitions;
import com.solsadex.game.model.entities.MyUnit;
import com.solsadex.game.model.entities.Tower;
import com.solsadex.game.util.V2d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

public class EntityManager implements EntitiesListener {
	private GameContext ctx;
	private GameResources resources;
	private SpecificGameStats gameStats;
	private int difficulty;
	/**
	 * Keyed by each line's first token; a later line with the same id replaces an earlier one.
	 */
	private HashMap<Integer, String[]> definitions = new HashMap<Integer, String[]>();
	private HashMap<Integer, Entity> prototypes = new HashMap<Integer, Entity>();
	/**
	 * Live entities in creation order; Entity uses this order for targeting and for breaking ties.
	 */
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	private ArrayList<EntitiesListener> listeners = new ArrayList<EntitiesListener>();

	public EntityManager(GameContext ctx, GameResources resources, SpecificGameStats gameStats, int difficulty, List<Integer> availableBuildings) {
		this.ctx = ctx;
		this.resources = resources;
		this.gameStats = gameStats;
		this.difficulty = difficulty;
		Scanner scanner = new Scanner(getClass().getResourceAsStream("/" + GS.UNITS_LIST_FILE));
		while (scanner.hasNextLine()) {
			String[] definition = scanner.nextLine().trim().split("\\s+");
			definitions.put(Integer.valueOf(definition[0]), definition);
		}
		scanner.close();
		for (Integer id : availableBuildings) {
			// Prototypes sit at cell V2d.V0. An id without a definition maps to null.
			prototypes.put(id, make(id, V2d.V0));
		}
	}

	private Entity make(int id, V2d cell) {
		String[] definition = definitions.get(id);
		// An unknown id yields null, and createEntity then registers nothing.
		if (definition == null) {
			return null;
		}
		// TOWER builds a Tower and UNIT builds a MyUnit; any other type name, such as ENEMY_UNIT,
		// builds a plain Entity. A name that isn't a constant makes valueOf throw.
		switch (EntityTypeDefinitions.valueOf(definition[1])) {
		case TOWER:
			return new Tower(ctx, definition, cell);
		case UNIT:
			return new MyUnit(ctx, definition, cell);
		default:
			Entity enemy = new Entity(ctx, definition, cell);
			// For example, difficulty 2 makes an enemy deal 3 times its base damage.
			enemy.changeFactor(FactorType.DAMAGE, difficulty);
			return enemy;
		}
	}

	public Entity createEntity(int id, V2d cell) {
		return createEntity(id, cell, true);
	}

	public Entity createEntity(int id, V2d cell, boolean start) {
		Entity entity = make(id, cell);
		if (entity != null) {
			// The entity is listed, and the listeners told, before it starts. Its first tick
			// therefore finds it in the list, and GameMap has already blocked a building's cell.
			onEntityCreated(entity);
			if (start) {
				entity.start();
			}
		}
		return entity;
	}

	public Entity getEntity(int id) {
		return prototypes.get(id);
	}

	public ArrayList<Entity> getEntities(EntityType type) {
		// Wraps the single type in a list and reuses the list filter.
		return getEntities(new ArrayList<EntityType>(Arrays.asList(type)));
	}

	public ArrayList<Entity> getEntities(ArrayList<EntityType> types) {
		ArrayList<Entity> result = new ArrayList<Entity>();
		for (Entity entity : entities) {
			if (types.contains(entity.getType())) {
				result.add(entity);
			}
		}
		return result;
	}

	public ArrayList<Entity> getAllEntities() {
		// A copy, so Entity.onEvent can remove a target while iterating over the result.
		return new ArrayList<Entity>(entities);
	}

	public void addEntitiesListener(EntitiesListener listener) {
		listeners.add(listener);
	}

	public void onEntityCreated(Entity entity) {
		entities.add(entity);
		for (EntitiesListener listener : listeners) {
			listener.onEntityCreated(entity);
		}
	}

	/** Takes the entity off the map before the listeners hear of it. */
	public void onEntityRemoved(Entity entity) {
		entities.remove(entity);
		// An enemy's value goes to both gold and score: value 10 gives +10 gold and +10 score.
		if (entity.getType() == EntityTypeDefinitions.ENEMY_UNIT) {
			resources.changeResource(SpecificGameResource.GOLD, entity.value);
			gameStats.increaseScore(entity.value);
		}
		else if (entity.getType() == EntityTypeDefinitions.TOWER) {
			// Only a tower's removal counts as a loss; other types change no counter.
			gameStats.increaseLost();
		}
		for (EntitiesListener listener : listeners) {
			listener.onEntityRemoved(entity);
		}
	}

	public void onEntitySelected(ArrayList<Entity> selectedEntities) {
		for (Entity entity : entities) {
			// Every MyUnit not in the given list is deselected.
			if (entity instanceof MyUnit) {
				((MyUnit) entity).setSelected(selectedEntities.contains(entity));
			}
		}
		for (EntitiesListener listener : listeners) {
			listener.onEntitySelected(selectedEntities);
		}
	}

	public void onEntityPositionChanged(Entity entity, V2d previousPosition) {
		for (EntitiesListener listener : listeners) {
			listener.onEntityPositionChanged(entity, previousPosition);
		}
	}

	public void onEntityAction(EntityAction action, Entity entity) {
		for (EntitiesListener listener : listeners) {
			listener.onEntityAction(action, entity);
		}
	}

	public void release() {
		// Definitions and prototypes are kept; only listeners and live entities are dropped.
		listeners.clear();
		entities.clear();
	}
}

/*
 * Reads its stats from a definition, stands on a map cell and acts through its own repeating TICK
 * task. On each tick it attacks the nearest hostile entity in range; when there is none, it steps
 * one cell along its path. Hits, removals and moves are reported to the EntityManager, which
 * updates lists, gold and score and tells the listeners. On start, an ENEMY_UNIT heads for the
 * first entity that must survive.
 */
package com.solsadex.game.model;

import com.solsadex.game.GS;
import com.solsadex.game.GameContext;
import com.solsadex.game.event.Event;
import com.solsadex.game.model.entities.EntityTypeDefinitions;
import com.solsadex.game.util.Calculator;
import com.solsadex.game.util.V2d;

import java.util.LinkedList;

/**
 * A castle, tower or unit on the map, made from one line of the units list:
 * id type life damage range period value survive.
 */
public class Entity extends Playable {
	/**
	 * One shared instance; onEvent compares by identity, so only this object counts as a tick.
	 */
	private static final Event TICK = new Event(100);
	private int id;
	private EntityTypeDefinitions type;
	private int life;
	private int damage;
	private int range;
	private int period;
	protected int value;
	private boolean survive;
	/**
	 * Multiplies damage by 1 plus this factor. EntityManager raises it by the difficulty for
	 * enemies.
	 */
	private int damageFactor;
	/**
	 * A map cell; the pixel position is set separately through setPosition.
	 */
	private V2d position;
	private LinkedList<V2d> path = new LinkedList<V2d>();

	public Entity(GameContext ctx, String[] definition, V2d position) {
		super(ctx);
		id = Integer.parseInt(definition[0]);
		type = EntityTypeDefinitions.valueOf(definition[1]);
		life = Integer.parseInt(definition[2]);
		damage = Integer.parseInt(definition[3]);
		range = Integer.parseInt(definition[4]);
		period = Integer.parseInt(definition[5]);
		value = Integer.parseInt(definition[6]);
		// Only the text 1 makes the entity one that must survive.
		survive = definition[7].equals("1");
		getSpriteModel().setRequestedSize(new V2d(GS.TILE_SIZE));
		setCell(position);
	}

	private void setCell(V2d cell) {
		position = cell;
		// The pixel position is derived from the cell with GS.TILE_SIZE, offset by half a tile.
		setPosition(V2d.add(V2d.mul(cell, GS.TILE_SIZE), GS.TILE_SIZE / 2));
	}

	public int getId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public V2d getPosition() {
		return position;
	}

	public boolean needToSurvive() {
		return survive;
	}

	public void changeFactor(FactorType factorType, int delta) {
		// Each call adds delta, so repeated calls accumulate.
		damageFactor += delta;
	}

	public void tryToGo(V2d cell) {
		// Replaces the whole path; an empty result leaves the entity standing.
		path = ctx.getResourceManager().getGameMap().findPath(position, cell);
	}

	/** From now on it acts every period ms. */
	public void start() {
		// Takes the first entity in list order that must survive. If there is none, the path stays
		// empty.
		if (type == EntityTypeDefinitions.ENEMY_UNIT) {
			for (Entity entity : ctx.getEntityManager().getAllEntities()) {
				if (entity.needToSurvive()) {
					tryToGo(entity.position);
					break;
				}
			}
		}
		// The first tick comes period ms after start.
		ctx.getTaskExecutor().addTask(this, TICK, period);
	}

	@Override
	public boolean onEvent(Event event) {
		// Any other event is ignored. A dead entity returns before requeuing, so its tick loop
		// stops.
		if (event != TICK || life <= 0) {
			return false;
		}
		EntityManager entityManager = ctx.getEntityManager();
		Entity target = null;
		for (Entity entity : entityManager.getAllEntities()) {
			// enemy units and the rest are hostile to each other
			if ((entity.type == EntityTypeDefinitions.ENEMY_UNIT) != (type == EntityTypeDefinitions.ENEMY_UNIT)
					&& Calculator.contains(position, new V2d(range), entity.position)
					&& (target == null || distance(entity) < distance(target))) {
				// Only a strictly shorter distance replaces the target, so among equal distances
				// the earliest in the list wins.
				target = entity;
			}
		}
		if (target != null) {
			entityManager.onEntityAction(EntityAction.ATTACK, this);
			// For example, damage 5 with factor 2 takes 15 life.
			target.life -= damage * (1 + damageFactor);
			// The removal is reported only on the hit that brings life to 0 or below. The target's
			// own next tick then returns at once.
			if (target.life <= 0) {
				entityManager.onEntityRemoved(target);
			}
		}
		else if (!path.isEmpty()) {
			V2d previous = position;
			// Moves one cell per tick, and only on ticks with nothing to attack.
			setCell(path.removeFirst());
			entityManager.onEntityPositionChanged(this, previous);
		}
		// Requeuing on every live tick keeps the loop running.
		ctx.getTaskExecutor().addTask(this, TICK, period);
		return true;
	}

	private int distance(Entity entity) {
		// Distance counted in cells along both axes: from (1,1) to (3,2) it is 3.
		return Math.abs(entity.position.getX() - position.getX()) + Math.abs(entity.position.getY() - position.getY());
	}
}

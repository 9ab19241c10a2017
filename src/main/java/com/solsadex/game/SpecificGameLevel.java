/*
 * The constructor parses a level's Properties into building ids and waves. The screen cell,
 * resource amounts and placed entities are read from the properties on each call. currentWave
 * counts the waves already taken: takeCurrentWave hands them out in file order and stops at the
 * end, and a saved taken value resumes the count.
 */
package com.solsadex.game;

import com.solsadex.game.model.EntityVO;
import com.solsadex.game.model.GameResource;
import com.solsadex.game.util.V2d;

import java.util.ArrayList;
import java.util.Properties;

/** A level file; an entity is id@x,y, a wave its delay and entities, "taken" the waves taken. */
public class SpecificGameLevel extends GameLevel {
	private String levelName;
	private Properties properties;
	private ArrayList<Integer> availableBuildings = new ArrayList<Integer>();
	private ArrayList<Wave> waves = new ArrayList<Wave>();
	private int currentWave;

	public SpecificGameLevel(String levelName, Properties properties) {
		this.levelName = levelName;
		this.properties = properties;
		// The buildings and waves keys must both be present.
		for (String id : properties.getProperty("buildings").trim().split("\\s+")) {
			availableBuildings.add(Integer.valueOf(id));
		}
		// For example, the wave text 30 5@1,2 5@2,2 gives delay 30 and two entities of id 5 at
		// cells (1,2) and (2,2). The split limit of 2 keeps every entity in the second word.
		for (String wave : properties.getProperty("waves").split(";")) {
			String[] words = wave.trim().split("\\s+", 2);
			waves.add(new Wave(Integer.parseInt(words[0]), entities(words[1])));
		}
		// Defaults to 0; a resumed game supplies the merged saved value.
		currentWave = Integer.parseInt(properties.getProperty("taken", "0"));
	}

	private static ArrayList<EntityVO> entities(String list) {
		ArrayList<EntityVO> entities = new ArrayList<EntityVO>();
		for (String entity : list.trim().split("\\s+")) {
			// Splitting on @ or a comma turns 5@1,2 into [5, 1, 2].
			String[] numbers = entity.split("[@,]");
			entities.add(new EntityVO(Integer.parseInt(numbers[0]), new V2d(Integer.parseInt(numbers[1]), Integer.parseInt(numbers[2]))));
		}
		return entities;
	}

	public String getLevelName() {
		return levelName;
	}

	public V2d getScreenPosition() {
		String[] cell = properties.getProperty("screen").split(",");
		return new V2d(Integer.parseInt(cell[0].trim()), Integer.parseInt(cell[1].trim()));
	}

	public int getResource(GameResource resource) {
		// The key is the resource's name in lower case, so GOLD reads gold; a saved gold value
		// therefore overrides the level's.
		return Integer.parseInt(properties.getProperty(resource.toString().toLowerCase()).trim());
	}

	public ArrayList<Integer> getAvailableBuildings() {
		return availableBuildings;
	}

	public ArrayList<EntityVO> getEntities() {
		// Parsed again on each call, so every call returns a new list.
		return entities(properties.getProperty("entities"));
	}

	public ArrayList<Wave> getWaves() {
		return waves;
	}

	public int getCurrentWaveNumber() {
		return currentWave;
	}

	public Wave getCurrentWave() {
		// Null once every wave has been taken.
		return hasNextWave() ? waves.get(currentWave) : null;
	}

	public Wave takeCurrentWave() {
		Wave wave = getCurrentWave();
		if (wave != null) {
			// The count advances only when a wave was actually handed out.
			currentWave++;
		}
		return wave;
	}

	public boolean hasNextWave() {
		return currentWave < waves.size();
	}
}

/*
 * The starting texture reflects whether gold covers the tower's cost. While placing, the next
 * press is taken as the target: its shifted position becomes a tile cell, and the scenario builds
 * there if the map allows it. The building flag is cleared either way.
 */
package com.solsadex.game.model.ui.impl;

import com.solsadex.game.Category;
import com.solsadex.game.GS;
import com.solsadex.game.GameContext;
import com.solsadex.game.Scenario;
import com.solsadex.game.SpecificGameResource;
import com.solsadex.game.SpecificPack;
import com.solsadex.game.event.Event;
import com.solsadex.game.event.UIEvent;
import com.solsadex.game.model.entities.Tower;
import com.solsadex.game.model.ui.Button;
import com.solsadex.game.model.ui.OnClickListener;
import com.solsadex.game.util.V2d;
import com.solsadex.game.view.texture.TextureInfo;

/** A tap with enough gold starts placing the tower; the next tap builds it or cancels. */
public class BuildButton extends Button {
	private Scenario scenario;
	private Tower tower;
	private boolean placing;

	public BuildButton(GameContext ctx, final Scenario scenario, boolean small, final Tower tower, V2d position) {
		// affordable is static because it runs inside the super call, before scenario and tower
		// are stored.
		super(ctx, new TextureInfo(small ? SpecificPack.UI_CONTROLLS_SMALL : SpecificPack.UI_CONTROLLS,
				affordable(scenario, tower) ? Category.SELECTOR_OK : Category.SELECTOR_NO_MONEY), position, false);
		this.scenario = scenario;
		this.tower = tower;
		setOnClickListener(new OnClickListener() {
			public boolean onClick() {
				if (affordable(scenario, tower)) {
					placing = true;
					scenario.setIsBuildingNow(true);
				}
				// The tap is consumed even when gold is short, so no other playable receives it.
				return true;
			}
		});
	}

	private static boolean affordable(Scenario scenario, Tower tower) {
		return scenario.getGameResources().getResource(SpecificGameResource.GOLD) >= tower.getBuildCost();
	}

	@Override
	public boolean onEvent(Event event) {
		if (!placing || event.getEventType() != 0) {
			return super.onEvent(event);
		}
		placing = false;
		// Shifted map pixels become a tile cell: with 32-pixel tiles, (330, 100) gives cell (10,
		// 3).
		V2d cell = ((UIEvent) event).getShiftedPosition().div(GS.TILE_SIZE);
		if (scenario.getGameMap().isBuildable(cell)) {
			scenario.build(tower, cell);
		}
		scenario.setIsBuildingNow(false);
		return true;
	}
}

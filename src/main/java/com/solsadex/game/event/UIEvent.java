/*
 * Input event with a position, a move and a shift; getShiftedPosition adds the shift to the
 * position.
 */
package com.solsadex.game.event;

import com.solsadex.game.util.V2d;

public class UIEvent extends Event {
	private V2d position;
	private V2d move;
	private V2d shift;

	public UIEvent(int eventType, V2d position, V2d shift) {
		// With no move argument, the move is V2d.V0.
		this(eventType, position, V2d.V0, shift);
	}

	public UIEvent(int eventType, V2d position, V2d move, V2d shift) {
		super(eventType);
		this.position = position;
		this.move = move;
		this.shift = shift;
	}

	public V2d getPosition() {
		return position;
	}

	public V2d getMove() {
		return move;
	}

	public V2d getShiftedPosition() {
		return V2d.add(position, shift);
	}
}

/*
 * Click callback; returning true makes Button report the event as consumed.
 */
package com.solsadex.game.model.ui;

public interface OnClickListener {

	boolean onClick();
}

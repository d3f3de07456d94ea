/*
 * Callbacks for the exit prompt: leave the game, or go back to it.
 */
package com.c3733.sdk.listener;

public interface OnExitListener {
	void onExit();

	void onBackGame();
}

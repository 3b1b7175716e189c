// Stand-in for the game's ad SDK (not rebuilt): the answer to the SDK's exit dialog.
package com.bubble_candy.lib;

public interface ExitListener {
	void onExit();

	void onNo();
}

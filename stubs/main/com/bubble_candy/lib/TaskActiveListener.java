// Stand-in for the game's ad SDK (not rebuilt): receives the coins of finished tasks.
package com.bubble_candy.lib;

import android.content.Context;

public interface TaskActiveListener {
	void onReward(Context context, int coins);
}

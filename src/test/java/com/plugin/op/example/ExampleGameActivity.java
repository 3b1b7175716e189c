// The README's example: a game's activity doing the host's part for OpMain and no more. It creates
// OpMain, hands it the lifecycle and the back key, and finishes it when the game closes.
package com.plugin.op.example;

import android.os.Bundle;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.plugin.op.OpMain;

public class ExampleGameActivity extends BaseGameActivity {

	private OpMain opMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		opMain = new OpMain(this, "", "");
	}

	@Override
	protected void onStart() {
		super.onStart();
		opMain.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		opMain.onResume();
	}

	@Override
	protected void onPause() {
		// OpMain hears of pause, stop and destroy before the activity's own teardown.
		opMain.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		opMain.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		opMain.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// True means OpMain took the key and showed its exit dialog; false keeps the default back.
		if (!OpMain.callOnBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// OpMain tells the engine and lets go of itself before the activity finishes.
		opMain.finish();
		super.finish();
	}
}

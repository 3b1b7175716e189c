// Stand-in for the game's native engine, the host that OpMain's native methods reach: a
// Robolectric shadow that records each call as "name(args)" and logs it under TAG. It serves the
// tests and the example only.
package com.plugin.op.engine;

import android.util.Log;

import com.plugin.op.OpMain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(OpMain.class)
public class ShadowOpMain {

	public static final String TAG = "Engine";
	/** What reached the engine, in order; a run or a test clears it. */
	public static final List<String> calls = new ArrayList<String>();

	private static void reach(String call) {
		calls.add(call);
		Log.i(TAG, call);
	}

	@Implementation
	protected static void exitApp() {
		reach("exitApp()");
	}

	@Implementation
	protected static void signOutSucc() {
		reach("signOutSucc()");
	}

	@Implementation
	protected static void signSucc() {
		reach("signSucc()");
	}

	@Implementation
	protected static void paySucc(String id) {
		reach("paySucc(" + id + ")");
	}

	@Implementation
	protected static void coinsReward(int quantity) {
		reach("coinsReward(" + quantity + ")");
	}

	@Implementation
	protected static void coinsRewardByTapjoy(int quantity) {
		reach("coinsRewardByTapjoy(" + quantity + ")");
	}

	@Implementation
	protected static void OnlineParamValue(String param) {
		reach("OnlineParamValue(" + param + ")");
	}
}

// Stand-in for the game's ad SDK, which is not rebuilt: just the members that OpMain calls, plus
// removeFill, putOnlineParam and creditCoins, through which a run or a test plays the ad server.
// onCreate fills every ad kind; a banner, native ad or icon shows as a plain coloured view in the
// activity's content, and each call that does something writes one log line under TAG.
package com.bubble_candy.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SDKAgent {

	public static final String TAG = "SDKAgent";
	/** The ad kinds; a gift interstitial is an interstitial. */
	public static final String BANNER = "banner", NATIVE = "native", INTERSTITIAL = "interstitial",
			VIDEO = "video", ICON = "icon", OFFER = "offer";

	private static final Set<String> filled = new HashSet<String>();
	private static final Map<String, String> onlineParams = new HashMap<String, String>();
	private static final Map<String, View> shown = new HashMap<String, View>();
	private static Activity created;
	private static TaskActiveListener taskListener;
	private static int pendingCoins;

	public static void setUmengAnalyticsType(int type) {
		log("setUmengAnalyticsType(" + type + ")");
	}

	public static void setFacebookAnalytics(boolean enabled) {
		log("setFacebookAnalytics(" + enabled + ")");
	}

	public static void setUntiyZoneId(String zoneId) {
		log("setUntiyZoneId(" + zoneId + ")");
	}

	public static void onCreate(Activity activity) {
		created = activity;
		filled.clear();
		filled.addAll(Arrays.asList(BANNER, NATIVE, INTERSTITIAL, VIDEO, ICON, OFFER));
		onlineParams.clear();
		shown.clear();
		taskListener = null;
		pendingCoins = 0;
		log("onCreate()");
	}

	public static void onResume(Activity activity) {
		log("onResume()");
	}

	public static void onPause(Activity activity) {
		log("onPause()");
	}

	/** The ad server's part: this kind has no fill from now on. */
	public static void removeFill(String kind) {
		filled.remove(kind);
	}

	public static boolean hasNative() {
		return filled.contains(NATIVE);
	}

	public static boolean hasInterstitial(String placement) {
		return filled.contains(INTERSTITIAL);
	}

	public static boolean hasInterstitialGift(String placement) {
		return filled.contains(INTERSTITIAL);
	}

	public static boolean hasVideo() {
		return filled.contains(VIDEO);
	}

	public static boolean hasIcon() {
		return filled.contains(ICON);
	}

	public static boolean hasOffer() {
		return filled.contains(OFFER);
	}

	public static void showBanner(Activity activity) {
		float density = activity.getResources().getDisplayMetrics().density;
		show(activity, BANNER, Color.BLUE, new FrameLayout.LayoutParams((int) (320 * density),
				(int) (50 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), "showBanner()");
	}

	public static void hideBanner(Activity activity) {
		hide(activity, BANNER, "hideBanner()");
	}

	public static void showNative(Activity activity, int width, int height, int x, int y) {
		show(activity, NATIVE, Color.GREEN, at(width, height, x, y),
				"showNative(" + width + ", " + height + ", " + x + ", " + y + ")");
	}

	public static void hideNative(Activity activity) {
		hide(activity, NATIVE, "hideNative()");
	}

	public static void showIcon(Activity activity, int width, int height, int x, int y, Object listener) {
		show(activity, ICON, Color.MAGENTA, at(width, height, x, y),
				"showIcon(" + width + ", " + height + ", " + x + ", " + y + ")");
	}

	public static void hideIcon(Activity activity) {
		hide(activity, ICON, "hideIcon()");
	}

	public static void iconClick() {
		log("iconClick()");
	}

	public static void showInterstitial(Activity activity, String placement) {
		log("showInterstitial(" + placement + ")");
	}

	public static void showInterstitial(Activity activity, boolean flag, int type, String placement, Object listener) {
		log("showInterstitial(" + flag + ", " + type + ", " + placement + ")");
	}

	public static void showInterstitialGift(Activity activity, String placement, Object listener) {
		log("showInterstitialGift(" + placement + ")");
	}

	public static void showMore(Activity activity) {
		log("showMore()");
	}

	public static void showOffer(Activity activity) {
		log("showOffer()");
	}

	public static void setLevel(int level) {
		log("setLevel(" + level + ")");
	}

	/** The ad server's part: the online parameters it serves; a null value takes one away. */
	public static void putOnlineParam(String name, String value) {
		onlineParams.put(name, value);
	}

	public static String getOnlineParam(String name) {
		return onlineParams.get(name);
	}

	public static void showExit(final Activity activity, final ExitListener listener) {
		log("showExit()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setMessage("Quit the game?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								log("exit dialog: yes");
								listener.onExit();
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								log("exit dialog: no");
								listener.onNo();
							}
						}).show();
			}
		});
	}

	public static void exit(Activity activity) {
		log("exit()");
		activity.finish();
	}

	/** The ad server's part: coins for a finished task, at once to the set listener, else pending. */
	public static void creditCoins(int coins) {
		if (taskListener != null) {
			taskListener.onReward(created, coins);
		} else {
			pendingCoins += coins;
		}
	}

	public static void setTaskActivedListener(TaskActiveListener listener) {
		taskListener = listener;
	}

	public static void exeActiveTaskReward(TaskActiveListener listener) {
		if (pendingCoins > 0) {
			int coins = pendingCoins;
			pendingCoins = 0;
			listener.onReward(created, coins);
		}
	}

	private static FrameLayout.LayoutParams at(int width, int height, int x, int y) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height,
				Gravity.TOP | (x == -1 ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT));
		params.leftMargin = x == -1 ? 0 : x;
		params.topMargin = y;
		return params;
	}

	private static void show(final Activity activity, final String kind, final int color,
			final FrameLayout.LayoutParams params, String call) {
		log(call);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				remove(kind);
				if (filled.contains(kind)) {
					View view = new View(activity);
					view.setBackgroundColor(color);
					((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
					shown.put(kind, view);
				}
			}
		});
	}

	private static void hide(Activity activity, final String kind, String call) {
		log(call);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				remove(kind);
			}
		});
	}

	private static void remove(String kind) {
		View view = shown.remove(kind);
		if (view != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	private static void log(String line) {
		Log.i(TAG, line);
	}
}

/*
 * Drives OpMain through ExampleGameActivity under Robolectric and checks what reaches the lines
 * SDKAgent logs under its TAG, the views it adds to the activity's content, and the calls recorded
 * by ShadowOpMain and ShadowUMGameAgent. Each test starts from a freshly built activity, after
 * both static call lists are cleared. Ad views are told apart by background colour. Positions are
 * checked in pixels on a 1080 by 1920 screen at density 1, so dp and pixels coincide.
 */
package com.plugin.op;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bubble_candy.lib.SDKAgent;
import com.plugin.op.engine.ShadowOpMain;
import com.plugin.op.example.ExampleGameActivity;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OpMain as the example game creates it, on a 1080x1920 screen at density 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi", shadows = OpMainTest.ShadowUMGameAgent.class)
public class OpMainTest {

	/** Records the level events that reach Umeng. */
	@Implements(UMGameAgent.class)
	public static class ShadowUMGameAgent {
		static final List<String> events = new ArrayList<String>();

		@Implementation
		protected static void startLevel(String level) {
			events.add("start " + level);
		}

		@Implementation
		protected static void failLevel(String level) {
			events.add("fail " + level);
		}

		@Implementation
		protected static void finishLevel(String level) {
			events.add("finish " + level);
		}
	}

	/**
	 * The background colours SDKAgent gives its banner, native and icon views; placed finds a view
	 * by these, so each kind needs a distinct colour.
	 */
	private static final int BANNER = Color.BLUE, NATIVE = Color.GREEN, ICON = Color.MAGENTA;

	private ActivityController<ExampleGameActivity> controller;
	private Activity activity;

	@Before
	public void startGame() {
		// Both lists are static and would otherwise still hold the previous test's calls.
		ShadowOpMain.calls.clear();
		ShadowUMGameAgent.events.clear();
		// setup() runs create, start and resume, so ExampleGameActivity has created OpMain and
		// passed it onStart and onResume before any test body runs.
		controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Messages logged under SDKAgent.TAG, oldest first; SDKAgent writes one such line for each
	 * call that does something.
	 */
	private List<String> sdkLog() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SDKAgent.TAG)) {
			lines.add(item.msg);
		}
		return lines;
	}

	private String lastSdkLog() {
		List<String> lines = sdkLog();
		return lines.get(lines.size() - 1);
	}

	/**
	 * Returns the layout of the first content child with this background colour, or null when
	 * there is none, which is how the tests see an ad hidden.
	 */
	private FrameLayout.LayoutParams placed(int color) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			// Every child must have a ColorDrawable background: another drawable throws
			// ClassCastException, and no background gives a NullPointerException.
			if (((ColorDrawable) child.getBackground()).getColor() == color) {
				return (FrameLayout.LayoutParams) child.getLayoutParams();
			}
		}
		return null;
	}

	/** x -1 stands for centred across. */
	private void assertPlaced(int color, int width, int height, int x, int y) {
		FrameLayout.LayoutParams params = placed(color);
		assertNotNull(params);
		// Only the horizontal bits count, so TOP | CENTER_HORIZONTAL is seen as centred and
		// leftMargin is then ignored.
		boolean centred = (params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
		assertEquals(Arrays.asList(width, height, x, y),
				Arrays.asList(params.width, params.height, centred ? -1 : params.leftMargin, params.topMargin));
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void answerExit(int button) {
		// Idles first so the exit dialog exists before getLatestAlertDialog reads it, and again
		// after the click so whatever the answer posts has run before the assertions.
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	// What the engine and the game call, one test each.

	@Test
	public void startCreatesTheSdkThenShowsLaunchAdAndBanner() {
		List<String> log = sdkLog();
		// indexOf finds the first onCreate line; the check below keeps subList from getting a
		// negative start.
		int created = log.indexOf("onCreate()");
		assertTrue(created >= 0);
		assertEquals(Arrays.asList("showInterstitial(home)", "showBanner()"), log.subList(created + 1, created + 3));
		assertNotNull(placed(BANNER));
		assertEquals(activity, OpMain.getOpMain().getMainActivity());
	}

	@Test
	public void levelAnalyticsReachUmengAndTheSdk() {
		OpMain.getOpMain().startLevel("7");
		OpMain.getOpMain().failLevel("7");
		OpMain.getOpMain().finishLevel("8");
		// The three level events are expected at Umeng in call order, and setLevel as the SDK's
		// latest log line.
		OpMain.setLevel(8);
		assertEquals(Arrays.asList("start 7", "fail 7", "finish 8"), ShadowUMGameAgent.events);
		assertEquals("setLevel(8)", lastSdkLog());
	}

	@Test
	public void bannerHidesAndShows() {
		OpMain.hideBanner();
		assertNull(placed(BANNER));
		OpMain.showBanner();
		assertNotNull(placed(BANNER));
		OpMain.hiddenBanner();
		assertNull(placed(BANNER));
		OpMain.getOpMain().setBannerPos(0, 0);
		assertNotNull(placed(BANNER));
	}

	@Test
	public void nativeAdTakesTheBannersPlaceUntilHidden() {
		assertTrue(OpMain.isNativeAdsAvailable());
		OpMain.showNativeAd(0, 300, 200);
		// Full width 1080, centred, top at 1152 on this 1920 high screen; the banner must leave
		// while the native ad shows and return once it is hidden.
		assertPlaced(NATIVE, 1080, 843, -1, 1152);
		assertNull(placed(BANNER));
		OpMain.hiddenNativeAd();
		assertNull(placed(NATIVE));
		assertNotNull(placed(BANNER));
	}

	@Test
	public void interstitialsReachTheSdkWithTheirPlacement() {
		assertTrue(OpMain.hasInterstitial("main"));
		OpMain.mustbeShowInterstitial();
		assertEquals("showInterstitial(main)", lastSdkLog());
		// Both calls are expected to return -1 and reach the five-argument showInterstitial, with
		// type 1 for the plain call and 2 for the after variant.
		assertEquals(-1, OpMain.callShowInterstitial("pause"));
		assertEquals("showInterstitial(true, 1, pause)", lastSdkLog());
		assertEquals(-1, OpMain.callShowInterstitialByAfter("win"));
		assertEquals("showInterstitial(true, 2, win)", lastSdkLog());
		OpMain.getOpMain().showLaunchAd();
		assertEquals("showInterstitial(home)", lastSdkLog());
		OpMain.showGiftAd();
		assertEquals("showInterstitialGift(main)", lastSdkLog());
	}

	@Test
	public void onlineParamsAreReadFromTheSdk() {
		SDKAgent.putOnlineParam("big_banner_distance", "{10,40,20,60}");
		SDKAgent.putOnlineParam("ratio", "0.8");
		assertEquals(40, OpMain.getOnlineParam(15));
		assertEquals(0.8f, OpMain.getOnlineParamByName("ratio"), 0f);
	}

	@Test
	public void backShowsTheExitDialogAndYesEndsTheGame() {
		assertTrue(OpMain.callOnBackPressed());
		// A yes must reach the SDK's exit, finish the activity, kill the process and send the
		// engine exitApp once.
		answerExit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(sdkLog().contains("exit()"));
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(Collections.singletonList("exitApp()"), ShadowOpMain.calls);
	}

	@Test
	public void iconShowsIsClickedAndHides() {
		assertTrue(OpMain.hasIcon());
		// Both sides take the height fraction; y is the top edge, pointy measured from the bottom.
		OpMain.showIcon(0.5f, 0.125f, 0.25f, 0.25f);
		// With the 1920 pixel height, 0.125 gives 240 for both sides, 0.25 across 1080 gives x
		// 270, and the top edge is 1920 − 0.25 × 1920 − 240 = 1200.
		assertPlaced(ICON, 240, 240, 270, 1200);
		OpMain.clickIcon();
		assertEquals("iconClick()", lastSdkLog());
		OpMain.hiddenIcon();
		assertNull(placed(ICON));
	}

	@Test
	public void storePageAndMoreGames() {
		OpMain.callViewInMarket();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=org.robolectric.default", intent.getDataString());
		OpMain.callToMore();
		assertEquals("showMore()", lastSdkLog());
	}

	@Test
	public void videoReadinessFollowsTheFill() {
		assertTrue(OpMain.callIsVideoReady());
		SDKAgent.removeFill(SDKAgent.VIDEO);
		assertFalse(OpMain.callIsVideoReady());
	}

	@Test
	public void offerWallShows() {
		assertTrue(OpMain.hasOffer());
		OpMain.callOferrwallPlay();
		assertEquals("showOffer()", lastSdkLog());
	}

	@Test
	public void creditedCoinsReachTheEngineThroughTheListener() {
		OpMain.callOnRewardAwaken();
		// SDKAgent passes credited coins on at once only when a task listener is set, so
		// callOnRewardAwaken is expected to have set one before this credit of 30.
		SDKAgent.creditCoins(30);
		assertEquals(Collections.singletonList("coinsReward(30)"), ShadowOpMain.calls);
	}

	@Test
	public void lifecycleReachesTheSdkAndFinishReachesTheEngine() {
		controller.pause();
		assertEquals("onPause()", lastSdkLog());
		controller.resume();
		assertEquals("onResume()", lastSdkLog());
		// ExampleGameActivity.finish calls OpMain's finish before Activity.finish; afterwards the
		// engine has had exitApp once and getOpMain gives null.
		activity.finish();
		assertEquals(Collections.singletonList("exitApp()"), ShadowOpMain.calls);
		assertNull(OpMain.getOpMain());
	}

	// The rules, branches and error paths beneath those calls.

	@Test
	public void nativeAdGeometry() {
		// Each call replaces the native view, since SDKAgent removes the shown view of a kind
		// before adding the new one; a position of 0.9 keeps the full 1080 by 843 size where 0.5
		// shrinks it to 968 by 757.
		OpMain.showNativeAd(1, 0, 0);
		assertPlaced(NATIVE, 1080, 843, -1, 1132);
		OpMain.showNativeAdByUp(0, 0);
		assertPlaced(NATIVE, 1080, 843, -1, 885);
		OpMain.showNativeAdByPostion(0.5f);
		assertPlaced(NATIVE, 968, 757, -1, 202);
		OpMain.showNativeAdByPostion(0.9f);
		assertPlaced(NATIVE, 1080, 843, -1, 202);
		OpMain.showNativeAdByPostion2(0.3f);
		assertPlaced(NATIVE, 1259, 984, -1, 360);
		OpMain.OrderByButtonNativeAd(0.25f);
		assertPlaced(NATIVE, 1080, 960, -1, 480);
	}

	@Test
	@Config(qualifiers = "w1080dp-h700dp-mdpi")
	public void nativeTypeOneHasNoStepUnder800PixelsHigh() {
		OpMain.showNativeAd(1, 0, 0);
		// On a 700 pixel high screen the same call is expected at top 420 instead of 1132.
		assertPlaced(NATIVE, 1080, 843, -1, 420);
	}

	@Test
	public void withoutFillNoNativeAdOrGiftIsShownAndTheBannerStays() {
		SDKAgent.removeFill(SDKAgent.NATIVE);
		SDKAgent.removeFill(SDKAgent.INTERSTITIAL);
		// Comparing line counts shows that none of the native calls below, nor the gift, reached
		// the SDK while its kind has no fill.
		int before = sdkLog().size();
		OpMain.showNativeAd(0, 0, 0);
		OpMain.showNativeAdByUp(0, 0);
		OpMain.showNativeAdByPostion(0.5f);
		OpMain.showNativeAdByPostion2(0.3f);
		OpMain.showGiftAd();
		assertFalse(OpMain.hasInterstitial("main"));
		assertEquals(before, sdkLog().size());
		assertNull(placed(NATIVE));
		assertNotNull(placed(BANNER));
	}

	@Test
	public void onlineParamRules() {
		// With no big_banner_distance the expected result is 0, and ratio falls back to 0.5 when
		// missing or empty.
		assertEquals(0, OpMain.getOnlineParam(15));
		assertEquals(0.5f, OpMain.getOnlineParamByName("ratio"), 0f);
		SDKAgent.putOnlineParam("big_banner_distance", "");
		SDKAgent.putOnlineParam("ratio", "");
		assertEquals(0, OpMain.getOnlineParam(15));
		assertEquals(0.5f, OpMain.getOnlineParamByName("ratio"), 0f);
		SDKAgent.putOnlineParam("big_banner_distance", "{30,6,10,2,20,4}");
		// The values read as pairs of threshold and value, and the pair with the largest threshold
		// below the argument wins: 25 picks 20,4, 31 picks 30,6, and 10 has none strictly below
		// it, so 0.
		assertEquals(4, OpMain.getOnlineParam(25));
		assertEquals(6, OpMain.getOnlineParam(31));
		assertEquals(0, OpMain.getOnlineParam(10));
		SDKAgent.putOnlineParam("big_banner_distance", "{10,far}");
		assertEquals(0, OpMain.getOnlineParam(15));
	}

	@Test
	public void shareFillsInAppNameAndStoreLink() {
		OpMain.callShare();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		// The expected subject is the package name, which replaces %s in sShareTitle; in the text,
		// %u becomes the market link.
		assertEquals("org.robolectric.default", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I'm playing org.robolectric.default. Get it here: market://details?id=org.robolectric.default",
				intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void storePageWithoutAStoreAppIsLeftAlone() {
		// With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
		// resolves the intent, so this expects OpMain to start nothing and not fail.
		shadowOf(activity.getApplication()).checkActivities(true);
		OpMain.callViewInMarket();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void exitDialogNoLeavesTheGameRunning() {
		assertTrue(OpMain.callOnBackPressed());
		// No must leave everything as it was: no SDK exit, no finish, no kill, nothing to the
		// engine, and OpMain still set.
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(sdkLog().contains("exit()"));
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(ShadowOpMain.calls.isEmpty());
		assertNotNull(OpMain.getOpMain());
	}

	@Test
	public void pendingCoinsAreHandedOnOnce() {
		// Expects 20 coins to reach the engine exactly once: the first call comes before any
		// credit, and the last two must not repeat it.
		OpMain.callStartRewardAwaken();
		SDKAgent.creditCoins(20);
		OpMain.callStartRewardAwaken();
		OpMain.callStartRewardAwaken();
		assertEquals(Collections.singletonList("coinsReward(20)"), ShadowOpMain.calls);
	}
}

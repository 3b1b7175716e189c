/*
 * Connects one game activity to the SDKAgent ad and analytics layer, Umeng analytics and native
 * callbacks. The constructor must run first: it stores the instance in the static opMain, which
 * the static methods read through getOpMain(). It also starts SDKAgent, requests the home
 * interstitial and shows the banner. The native-ad methods hide the banner and work out a pixel
 * box from the display metrics, and hiddenNativeAd brings the banner back. The activity forwards
 * onResume and onPause here, and finish() calls native exitApp and then clears the instance; after
 * that, static calls that don't check for null will fail.
 */
package com.plugin.op;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bubble_candy.lib.ExitListener;
import com.bubble_candy.lib.SDKAgent;
import com.bubble_candy.lib.TaskActiveListener;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.plugin.op.util.DebugUtil;
import com.plugin.op.util.UMengUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class OpMain {

	private static final String TAG = "OpMain";
	/**
	 * Set by the constructor and cleared by finish(), so only the most recently built instance is
	 * reachable.
	 */
	private static OpMain opMain = null;
	private static String indexNum;
	public static boolean sCancelInterstitial = false;
	BaseGameActivity mActivity;
	
	public static OpMain getOpMain() {
		return opMain;
	}

	public OpMain(final BaseGameActivity activity, String base64EncodedPublicKey, String skus) {
		opMain = this;
		mActivity = activity;
		// On Jelly Bean or older, this loads the AsyncTask class so its static setup runs on the
		// thread that builds OpMain; any failure is ignored.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Class.forName("android.os.AsyncTask");
			} catch (Throwable ignore) {
			}
		}
		// These SDK settings are applied before SDKAgent.onCreate starts the SDK.
		SDKAgent.setUmengAnalyticsType(1);
		SDKAgent.setFacebookAnalytics(true);
		SDKAgent.setUntiyZoneId("rewardedVideo");
		SDKAgent.onCreate(mActivity);
		showLaunchAd();
		showBanner();
	}
	
	public void startLevel(String level){
		UMGameAgent.startLevel(level);
	}
	
	public void failLevel(String level){
		UMGameAgent.failLevel(level);
	}
	
	public void finishLevel(String level){
		UMGameAgent.finishLevel(level);
	}

	public BaseGameActivity getMainActivity() {
		return mActivity;
	}
	
	/**
	 * Both position arguments are ignored; the banner is shown wherever SDKAgent puts it.
	 */
	public void setBannerPos(int bannerGravityInParent, int bannerAlign){
		SDKAgent.showBanner(mActivity);
	}
	
	public static boolean isNativeAdsAvailable() {
		return SDKAgent.hasNative();
	}
	
	/**
	 * Type 2 selects the bottom placement in showNativeAd; gravity and align arrive there as width
	 * and height, which that method doesn't read.
	 */
	public static void showNativeAdByUp(int gravityInParent, int align){
		if (isNativeAdsAvailable()){
			hiddenBanner();
			showNativeAd(2, gravityInParent, align);
		}		
	}
	
	public static void showNativeAdByPostion2(float positionPixY){
		if (isNativeAdsAvailable()){
			hiddenBanner();
			DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
			int heightPixels = dis.heightPixels;
			// The ad fills the space between the fraction positionPixY and a bottom margin of
			// 0.1875 of the height, at a 1.28:1 ratio. For example, with a height of 1920 at 0.5,
			// the height is 1920-960-360=600, the width is 768 and y is 360.
			int adHeight = (int)(heightPixels - heightPixels*positionPixY - heightPixels*0.1875);
			int adWidth = (int)(adHeight*1.28f);
			int py = (int)(heightPixels*0.1875);
			SDKAgent.showNative(getOpMain().getMainActivity(), adWidth, adHeight, -1, py);
		}		
	}
	
	
	/**
	 * The ad height is the screen-height fraction minus 0.1875 of the width, and the ad keeps a
	 * 1.28:1 ratio. For example, on 1080x1920 at 0.5, the height is 960-202.5, cut to 757, the width
	 * is 968 and y is 202.
	 */
	public static void showNativeAdByPostion(float positionPixY){
		if (isNativeAdsAvailable()){
			hiddenBanner();
			DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
			int widthPixels = dis.widthPixels;
			int heightPixels = dis.heightPixels;
			int adHeight = (int)(heightPixels*positionPixY - widthPixels*0.1875);
			int adWidth = (int)(adHeight*1.28f);
			int py = (int)(widthPixels*0.1875);
			// A box wider than the screen is resized to full width with the same ratio. For
			// example, 1080x1920 at 0.7 gives 1141x1460, which becomes 1080 wide and 843 high.
			if (adWidth>widthPixels){
				adHeight = (int)(widthPixels*1f/1.28f);
				adWidth = widthPixels;
			}
			SDKAgent.showNative(getOpMain().getMainActivity(), adWidth, adHeight, -1, py);
		}		
	}
	
	public static void showGiftAd(){
		if (SDKAgent.hasInterstitialGift("gift")){
			SDKAgent.showInterstitialGift(getOpMain().getMainActivity(),"main", null);
		}
	}
	
	/**
	 * Unlike the other placements, this doesn't check availability or hide the banner. The box is
	 * the full width and half the height, and its y is positionPixY of the height.
	 */
	public static void OrderByButtonNativeAd(float positionPixY){
		DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
		int widthPixels = dis.widthPixels;
		int heightPixels = dis.heightPixels;
		
		int py =(int)(heightPixels*positionPixY);
		SDKAgent.showNative(getOpMain().getMainActivity(), widthPixels, heightPixels/2, -1, py);
	}
	
	public static void showNativeAd(int type, int width, int height){
		if (isNativeAdsAvailable()){
			hiddenBanner();
			DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
			int widthPixels = dis.widthPixels;
			int heightPixels = dis.heightPixels;
			// Full width at a 1.28:1 ratio, for example 1080/1.28 gives 843. The width and height
			// parameters are not used.
			int showheight = (int)(widthPixels*1f/1.28f);
			if (type == 0){
				// Integer division runs first: 1920/5*3 gives a y of 1152.
				SDKAgent.showNative(getOpMain().getMainActivity(), widthPixels, showheight, -1, heightPixels/5*3);
			} else if (type == 1){
				// A lift of 10 pixels for each whole 800 pixels of height: 1920 gives 20, so y is
				// 1132. Screens under 800 pixels high get no lift.
				int cha = heightPixels/800*10;
				SDKAgent.showNative(getOpMain().getMainActivity(), widthPixels, showheight, -1, heightPixels/5*3 - cha);
			} else {
				// Any other type puts the ad at the bottom with a tenth of the height left below
				// it: 1920-(192+843) gives a y of 885.
				SDKAgent.showNative(getOpMain().getMainActivity(), widthPixels, showheight, -1, heightPixels - (heightPixels/10 + showheight));
			}
		}
	}
	
	public static float getOnlineParamByName(String param){
		// Returns 0.5 when the parameter is missing or empty. Text that is not a number makes
		// Float.parseFloat throw, and nothing here catches it.
		float value = 0.5f;
		String s = SDKAgent.getOnlineParam(param);
		if (s!=null && !s.isEmpty()){
			value = Float.parseFloat(s);
		}
		return value;
	}
	
	/**
	 * 根据关卡id获取在线参数，执行在线参数改变
	 */
	public static int getOnlineParam(int levelid){
		String s = SDKAgent.getOnlineParam("big_banner_distance");
		try {
			
			if (s!=null){
				if (!s.isEmpty()){
					// Braces are stripped and the rest is read as comma-separated threshold,value
					// pairs. The value returned belongs to the largest threshold that is strictly
					// below levelid. For example, "{10,50,20,80}" gives 50 for level 15, 80 for
					// level 25 and 0 for level 10.
					String[] entries = s.replaceAll("\\{", "").replaceAll("\\}", "").split(",");
					int threshold = 0;
					int result = 0;
					for (int index = 0 ; index<entries.length; index++ ){
						if (index%2==0){
							if (levelid>Integer.parseInt(entries[index])&&threshold<=Integer.parseInt(entries[index]))
							{
								threshold = Integer.parseInt(entries[index]);
								result = Integer.parseInt(entries[index+1]);
							}
						}
					}
					return result;
				}
			}
			
			
		} catch (NumberFormatException nfe) {
			// An entry that doesn't parse, such as one with a space after a comma, ends here and
			// the method returns 0.
			System.out.println(nfe);
		}
		return 0;
		
	}
	
	public static void hiddenNativeAd(){
		SDKAgent.hideNative(getOpMain().getMainActivity());
		// This brings back the banner that the native-ad methods hide before they show.
		showBanner();
	}
	
	public void newAdmobBanner(final Activity act){
		
	}
	
	public static void showBanner(){
		SDKAgent.showBanner(getOpMain().getMainActivity());
	}
	
	public static void hiddenBanner(){
		SDKAgent.hideBanner(getOpMain().getMainActivity());
	}
	
	public static void hideBanner(){
		SDKAgent.hideBanner(getOpMain().getMainActivity());
	}
	
	public static void callLaunchPurchaseFlow(String skuID) {
		
	}
	
	public static boolean hasInterstitial(String location){
		return	SDKAgent.hasInterstitial(location);
	}
	public static void mustbeShowInterstitial(){
		SDKAgent.showInterstitial(getOpMain().getMainActivity(), "main");
	}
	/**
	 * Always returns -1. It differs from callShowInterstitialByAfter only in passing 1 where that
	 * method passes 2.
	 */
	public static int callShowInterstitial(String location) {
		SDKAgent.showInterstitial(getOpMain().getMainActivity(),true, 1, location, null);
		return -1;
	}
	
	public static int callShowInterstitialByAfter(String location) {
		SDKAgent.showInterstitial(getOpMain().getMainActivity(), true, 2, location, null);
		return -1;
	}
	
	public static void setLevel(int  level){
		SDKAgent.setLevel(level);
	}
	
	public static boolean callOnBackPressed(){
		// Always returns true without waiting for the dialog. Choosing exit shuts down SDKAgent
		// and kills the process, and choosing no does nothing.
		SDKAgent.showExit(getOpMain().getMainActivity(), new ExitListener(){

			@Override
			public void onExit() {
				SDKAgent.exit(getOpMain().getMainActivity());
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onNo() {
				
			}});
		return true;
		
	}
	
	public static void showIcon(float width, float height, float pointx, float pointy){
		DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
		int widthPixels = dis.widthPixels;
		int heightPixels = dis.heightPixels;
		// The icon is a square whose side is a fraction of the screen height; the width argument
		// is not used. pointy is measured from the bottom and becomes the icon's lower edge. For
		// example, with a height of 1920, a height of 0.1 and a pointy of 0.2, the side is 192,
		// the edge is at 1536 and the top is at 1344.
		int p_height = (int)(heightPixels*height);
		int p_pointx = (int)(widthPixels*pointx);
		int p_pointy = (int)(heightPixels*(1-pointy));
		SDKAgent.showIcon(getOpMain().getMainActivity(), p_height, p_height, p_pointx, p_pointy - p_height, null);
	}
	
	public static void clickIcon() {
		if (getOpMain() != null) {
			// The click is posted to the UI thread, and it is skipped when no instance exists.
			getOpMain().getMainActivity().runOnUiThread(new Runnable() {
				public void run() {
					SDKAgent.iconClick();
				}
			});
		}
	}

	public static boolean hasIcon(){
		return SDKAgent.hasIcon();
	}

	public static void hiddenIcon(){
		SDKAgent.hideIcon(getOpMain().getMainActivity());
	}
	
	// Launch ad
	public void showLaunchAd() {
		SDKAgent.showInterstitial(mActivity, "home");
	}
	
	public static void callViewInMarket() {
		if (opMain != null) {
			opMain.mActivity.runOnUiThread(new Runnable() {
				public void run() {
					String appPackage = opMain.mActivity.getPackageName();
					String url = Const.GOOGLE_MARKET_PREFIX + appPackage;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					try {
						opMain.mActivity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						DebugUtil.e(TAG, e.getMessage());
					}
				}
			});
		}
	}

	public static void callToRate() {
	}
	
	public static void callToMore() {
		SDKAgent.showMore(getOpMain().getMainActivity());
	}
	
	public static void callShare() {
		if (opMain != null) {
			opMain.mActivity.runOnUiThread(new Runnable() {
				public void run() {
					String appName = getApplicationName(opMain.mActivity);
					// In the title and text templates, %s becomes the app name and %u becomes the
					// store link for this package.
					String subject = UMengUtil.sShareTitle.replace("%s",
							appName);
					String text = UMengUtil.sShareText.replace("%s",
							appName);
					text = text.replace("%u", Const.GOOGLE_MARKET_PREFIX + opMain.mActivity.getPackageName()).replace("%s",
							appName);
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT,
							subject);
					intent.putExtra(Intent.EXTRA_TEXT, text);
					opMain.mActivity.startActivity(intent);

				}
			});
		}
	}

	public static String getApplicationName(Activity activity) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = activity.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reads the launcher label of this app's own package from the package manager.
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	public void onStart() {
		googleConnet();
	}

	public void googleConnet() {
	}

	/**
	 * Resume and pause are forwarded to both SDKAgent and Umeng, so the activity must call both
	 * methods to keep the session data paired.
	 */
	public void onResume() {
		SDKAgent.onResume(mActivity);
		MobclickAgent.onResume(mActivity);
	}

	public void onPause() {
		SDKAgent.onPause(mActivity);
		MobclickAgent.onPause(mActivity);
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void finish() {
		// The native side is told first, and then both references are cleared. After this, static
		// methods that call getOpMain().getMainActivity() need a new OpMain.
		exitApp();
		mActivity = null;
		opMain = null;
	}

	public static void callSignin() {
		if (getOpMain() != null && getOpMain().getMainActivity() != null) {
			getOpMain().getMainActivity().runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}
	}

	public static void callSignOut() {
	}

	// googleplay game services
	public static void callRank() {
	}

	public static void callToAchievements() {
	}

	public static void callSubmitRankInfo(String id, int score) {
	}

	public static void callAchievementsUnlock(String id) {
	}

	public static boolean callIsVideoReady() {
		return SDKAgent.hasVideo();
	}

	public static void callVideoPlay(String index) {
		indexNum = index;
	}

	public static void showlog() {
		System.out.print("come in opjni");
	}

	public static boolean hasOffer(){
		return SDKAgent.hasOffer();
	}
	
	public static void callOferrwallPlay() {
		SDKAgent.showOffer(getOpMain().getMainActivity());
	}

	public static void callOnRewardAwaken(){
		  // Registers a listener that passes every coin reward to the native coinsReward.
		  SDKAgent.setTaskActivedListener(new TaskActiveListener()
		  {
		  	@Override
			public void onReward(Context context, int coins)
		  	{
		  		coinsReward(coins); //this is where you load the actual award
		  	}
		  });
	}
	
	public static void callStartRewardAwaken(){
		// Runs the active-task reward at once and sends any coins to the native coinsReward.
		SDKAgent.exeActiveTaskReward(new TaskActiveListener() {
			
			@Override
			public void onReward(Context context, int coins) {
				coinsReward(coins);
			}
		});
	}
	
	/** Native calls **/
	public static native void exitApp();

	public static native void signOutSucc();
	
	public static native void signSucc();

	public static native void paySucc(String id);

	public static native void coinsReward(int quantity);//获得奖励金币的数值
	
	public static native void coinsRewardByTapjoy(int quantity);
	
	public static native void OnlineParamValue(String param);

}

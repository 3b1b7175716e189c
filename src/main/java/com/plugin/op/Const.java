/*
 * Shared constants: key strings for ad networks and placements, setting names for ad and
 * Chartboost IDs with empty defaults, the store URL prefix, a debug flag and an alpha level.
 * OpMain prepends GOOGLE_MARKET_PREFIX to the package name to build its store link.
 */
package com.plugin.op;

public interface Const {
	String KEY_ADMOB = "admob";
	String KEY_AIRPLAY = "airpush";
	String KEY_CB = "cb";
	String KEY_FB = "fb";
	String KEY_VIDEO = "video";
	String FIRST = "first";
	String NATIVE = "native";
	String NATIVEID = "nativeid";
	String BANNER = "banner";
	String POPUP = "popup";
	String MYID = "myid";
	String SHARE_TEXT = "share_text";
	String SHARE_TITLE = "share_title";
	public static final String PLAYHAVEN_DEFAULT_PLACEMENT="default";
	public static final String ADMOB_INTERSTITIAL_UNIIT_ID="adMobInterstitialId";
	public static final String ADMOB_INTERSTITIAL_UNIIT_ID_DEFAULT="";
	public static final String ADMOB_BANNER_UNIIT_ID="adMobBannerId";
	public static final String ADMOB_BANNER_UNIIT_ID_DEFAULT="";
	public static final String CHARTBOOST_APP_ID="chartboostAppId";
	public static final String CHARTBOOST_APP_ID_DEFAULT="";
	public static final String CHARTBOOST_APP_SIGN="chartboostAppSign";
	public static final String CHARTBOOST_APP_SIGN_DEFAULT="";
	public static final String GOOGLE_MARKET_PREFIX = "market://details?id=";


    /**
     * A field in an interface is implicitly static and final, so DEBUG stays false and cannot be
     * changed at runtime.
     */
    public static boolean  DEBUG=false;
     //隐藏主菜单 主界面的透明度
    public static final int ALPHA_QUIT_UI = 200;
}

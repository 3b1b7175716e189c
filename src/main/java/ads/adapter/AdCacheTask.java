/*
 * Runs the four AdCache caching steps in order, then marks all four kinds cached; an exception
 * from any step skips every flag and is logged.
 */
package ads.adapter;

final class AdCacheTask implements Runnable{
    @Override
    public void run() {
        try {
            AdCache.cacheNative();
            AdCache.cacheVideo();
            AdCache.cacheInterstitial();
            AdCache.cacheAppInstall();
            AdCache.nativeCached = true;
            AdCache.videoCached = true;
            AdCache.interstitialCached = true;
            AdCache.appInstallCached = true;

        } catch (Exception e) {
            AdLogger.error("cacheAd error!",e);
        }
    };
}

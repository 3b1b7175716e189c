/*
 * Takes a loaded content native ad for the Google adapter. It stores the ad for bindView, marks
 * the adapter ready and no longer loading, then reports success with the adapter's current
 * request.
 */
package ads.adapter;

import com.google.android.gms.ads.formats.NativeContentAd;

class ContentAdLoadedCallback implements NativeContentAd.OnContentAdLoadedListener {

    final GoogleNativeAdapter adapter;

    ContentAdLoadedCallback(final GoogleNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        this.adapter.contentAd = ad;
        this.adapter.ready = true;
        this.adapter.loading = false;
        this.adapter.callback.onAdLoadSucceeded(adapter.request);
    }
}

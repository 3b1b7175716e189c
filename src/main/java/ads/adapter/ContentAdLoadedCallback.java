package ads.adapter;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Stores a loaded content ad on the adapter and marks it ready for bindView.
 */
class ContentAdLoadedCallback implements NativeContentAd.OnContentAdLoadedListener {

    final GoogleNativeAdapter holder;

    ContentAdLoadedCallback(final GoogleNativeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        this.holder.contentAd = ad;
        // Setting ready here lets either format alone make the adapter ready.
        this.holder.ready = true;
        this.holder.loading = false;
        this.holder.callback.onAdLoadSucceeded(holder.request);
    }
}

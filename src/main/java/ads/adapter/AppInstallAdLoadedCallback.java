package ads.adapter;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Stores a loaded app-install ad on the adapter and marks it ready for bindView.
 */
class AppInstallAdLoadedCallback implements NativeAppInstallAd.OnAppInstallAdLoadedListener{

    final GoogleNativeAdapter holder;
    AppInstallAdLoadedCallback(final GoogleNativeAdapter holder){
        this.holder = holder;
    }
    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        this.holder.appInstallAd = ad;
        // ready and loading are the adapter's shared flags, also set by the content ad callback.
        this.holder.ready = true;
        this.holder.loading = false;
        this.holder.callback.onAdLoadSucceeded(holder.request);
    }
}

/*
 * Takes a loaded app-install native ad for the Google adapter. It stores the ad where bindView
 * picks it up, sets ready, clears loading and reports success with the adapter's current request.
 */
package ads.adapter;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

class AppInstallAdLoadedCallback implements NativeAppInstallAd.OnAppInstallAdLoadedListener{

    final GoogleNativeAdapter adapter;
    AppInstallAdLoadedCallback(final GoogleNativeAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        this.adapter.appInstallAd = ad;
        this.adapter.ready = true;
        this.adapter.loading = false;
        this.adapter.callback.onAdLoadSucceeded(adapter.request);
    }
}

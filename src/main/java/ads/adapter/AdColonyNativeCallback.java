/*
 * Reports AdColony native view events for one holder. It stores the filled view in the holder but
 * keeps ready and loading on the adapter, so every holder of that adapter shares those flags.
 */
package ads.adapter;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyNativeCallback extends AdColonyNativeAdViewListener {
    final AdColonyNativeAdapter.NativeAdHolder holder;
    AdColonyNativeCallback(AdColonyNativeAdapter.NativeAdHolder holder){
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyNativeAdView ad) {
        this.holder.adView = ad;
        AdColonyNativeAdapter adapter = this.holder.adapter;
        // Ready is set before success is reported, so a listener that checks isReady from
        // onAdLoadSucceeded sees true.
        adapter.ready = true;
        adapter.loading = false;
        adapter.callback.onAdLoadSucceeded(holder.adRequest);
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        super.onRequestNotFilled(zone);
        AdColonyNativeAdapter adapter = this.holder.adapter;
        adapter.ready = false;
        adapter.loading = false;
        adapter.callback.onAdNoFound(holder.adRequest);
    }

    @Override
    public void onClicked(AdColonyNativeAdView ad) {
        super.onClicked(ad);
        this.holder.adapter.callback.onAdClicked(holder.adRequest);
    }

    @Override
    public void onClosed(AdColonyNativeAdView ad) {
        super.onClosed(ad);
        // A close starts the next request before the close is reported; ready is left unchanged.
        this.holder.load();
        this.holder.adapter.callback.onAdClosed(holder.adRequest);
    }
}

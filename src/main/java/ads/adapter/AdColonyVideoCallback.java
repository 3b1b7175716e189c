/*
 * Relays AdColony interstitial events for one video holder. A fill or a no-fill clears the
 * holder's loading flag and sets or clears the adapter's ready flag. Opening is reported as a
 * view, and clicks and closes are forwarded.
 */
package ads.adapter;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyVideoCallback extends AdColonyInterstitialListener {

    final AdColonyVideoAdapter.VideoAdHolder holder;

        AdColonyVideoCallback(final AdColonyVideoAdapter.VideoAdHolder holder){
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        this.holder.loading = false;
        this.holder.adapter.ready = true;
        // The filled ad is kept in the holder, where show and onDestroy find it.
        this.holder.interstitial = ad;
        this.holder.adapter.callback.onAdLoadSucceeded(holder.adRequest);
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        super.onOpened(ad);
        this.holder.adapter.callback.onAdView(holder.adRequest);
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        super.onClosed(ad);
        this.holder.adapter.ready = false;
        // A close clears ready, then starts the next request before reporting the close; if that
        // request throws, onAdClosed is not reached.
        this.holder.load();
        this.holder.adapter.callback.onAdClosed(holder.adRequest);
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        super.onClicked(ad);
        this.holder.adapter.callback.onAdClicked(holder.adRequest);
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        super.onRequestNotFilled(zone);
        this.holder.loading = false;
        this.holder.adapter.ready = false;
        this.holder.adapter.callback.onAdNoFound(holder.adRequest);
    }
}

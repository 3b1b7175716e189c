/*
 * Relays AdColony interstitial events into the holder it was built with. It keeps the holder's
 * interstitial, loading and ready state current and forwards each event to the holder's adapter
 * callback, using the holder's stored request.
 */
package ads.adapter;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

class AdColonyInterstitialCallback extends AdColonyInterstitialListener {
    final AdColonyInterstitialAdapter.AdColonyInterstitialHolder holder;
    AdColonyInterstitialCallback(final AdColonyInterstitialAdapter.AdColonyInterstitialHolder holder){
        this.holder = holder;
    }

    @Override
    public void onRequestFilled(AdColonyInterstitial ad) {
        // A fill stores the ad for showing and moves the holder from loading to ready before
        // success is reported.
        holder.interstitial = ad;
        holder.loading = false;
        holder.ready = true;
        holder.adapter.callback.onAdLoadSucceeded(holder.adRequest);
    }

    @Override
    public void onRequestNotFilled(AdColonyZone zone) {
        super.onRequestNotFilled(zone);
        holder.loading = false;
        holder.ready = false;
        holder.adapter.callback.onAdNoFound(holder.adRequest);
    }

    @Override
    public void onOpened(AdColonyInterstitial ad) {
        super.onOpened(ad);
        holder.adapter.callback.onAdShow(holder.adRequest);
    }

    @Override
    public void onClicked(AdColonyInterstitial ad) {
        super.onClicked(ad);
        holder.adapter.callback.onAdClicked(holder.adRequest);
    }

    @Override
    public void onClosed(AdColonyInterstitial ad) {
        super.onClosed(ad);
        // A close clears ready and starts the next request before the close is reported, so the
        // holder is already loading again when listeners hear of it.
        holder.ready = false;
        holder.load();
        holder.adapter.callback.onAdClosed(holder.adRequest);
    }
}

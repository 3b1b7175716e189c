/*
 * Serves AdColony interstitial video through one shared adapter that keeps a VideoAdHolder per
 * activity, keyed by hashCode. load, isReady and show act on the holder of AdConfig.activity,
 * while onDestroy acts on the activity it is given. Each holder configures AdColony from its ad
 * id, sets its reward listener and requests an interstitial. AdColonyVideoCallback then stores the
 * filled ad, clears the holder's loading flag and sets the adapter's ready flag.
 */
package ads.adapter;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyRewardListener;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyVideoAdapter extends VideoAdapterBase {

    private static AdColonyVideoAdapter instance = new AdColonyVideoAdapter();
    private Map<Integer, VideoAdHolder> adHolders = new HashMap<>();

    private AdColonyVideoAdapter(){}

    public static VideoAdapterBase getInstance() {
        return instance;
    }

    @Override
    public void load(AdLoadRequest adRequest) {
        super.load(adRequest);
        if (isEnabled()) {
            try {
                int key = AdConfig.activity.hashCode();
                // Only the first load for an activity creates, configures and announces a holder;
                // that holder keeps the first adRequest for all later callbacks.
                if (!adHolders.containsKey(key)) {
                    VideoAdHolder adHolder = new VideoAdHolder();
                    adHolder.init(adRequest);
                    adHolders.put(key, adHolder);
                    callback.onAdInit(adRequest, adRequest.adId);
                }
                if (adHolders.containsKey(key)) {
                    // A RuntimeException rethrown by the holder's load lands in the catch below.
                    adHolders.get(key).load();
                }
            } catch (Exception e) {
                callback.onAdError(adRequest, "AdColonyVideo loadAd error!", e);
            }
        }
    }

    @Override
    public boolean isReady() {
        try {
            int key = AdConfig.activity.hashCode();
            if (adHolders.containsKey(key)) {
                return adHolders.get(key).isReady();
            }
        } catch (Exception e) {
            callback.onAdError(request, "ready error!", e);
        }
        return false;
    }

    @Override
    public void show() {
        try {
            int key = AdConfig.activity.hashCode();
            // With no holder for the current activity, show does nothing and reports nothing.
            if (adHolders.containsKey(key)) {
                adHolders.get(key).show();
            }
        } catch (Exception e) {
            callback.onAdError(request, "showVideo error!", e);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            int key = activity.hashCode();
            if (adHolders.containsKey(key)) {
                // On destroy the holder's filled interstitial is released, and then the holder is
                // dropped from the map.
                AdColonyInterstitial interstitial = adHolders.get(key).interstitial;
                if (interstitial != null) {
                    interstitial.destroy();
                }
                adHolders.remove(key);
            }
        } catch (Exception e) {
            callback.onAdError(request, "onDestroy error!", e);
        }
    }

    @Override
    public String getName() {
        return "adcolony";
    }

    class VideoAdHolder {
        // Enclosing adapter, reached by the SDK callbacks.
        final AdColonyVideoAdapter adapter = AdColonyVideoAdapter.this;
        AdLoadRequest adRequest;

        AdColonyInterstitial interstitial;
        AdColonyInterstitialListener interstitialListener = new AdColonyVideoCallback(this);
        boolean loading;

        private String appId = "";
        private String slotId = "";
        /**
         * Per holder, so a new holder for another activity configures AdColony again.
         */
        private boolean configured;

        AdColonyRewardListener rewardListener = new AdColonyRewardCallback(this);

        public void init(AdLoadRequest adRequest) {
            this.adRequest = adRequest;
            // The id must split into exactly two parts: "a_b" gives appId "a" and slotId "b". Any
            // other count leaves both ids empty and skips configure.
            String[] app_zone = adRequest.adId.split("_");
            if (app_zone != null && app_zone.length == 2) {
                this.appId = app_zone[0];
                this.slotId = app_zone[1];
                if (!configured) {
                    AdColony.configure(AdConfig.activity,appId, slotId);
                    configured = true;
                }
            }
        }

        public void load() {
            // loading is this holder's own field, unlike ready, which belongs to the adapter.
            if (!loading) {
                loading = true;
                try {
                    // The reward listener is set through AdColony's static API before each
                    // request.
                    AdColony.setRewardListener(rewardListener);
                    callback.onAdStartLoad(adRequest);
                    AdColony.requestInterstitial(slotId, interstitialListener);
                } catch (RuntimeException e) {
                    // A request that fails to start clears the flag, so a later load can try again.
                    loading = false;
                    // Rethrown so that AdColonyVideoAdapter.load reports it as a load error.
                    throw e;
                }
            }
        }

        public boolean isReady() {
            // Reads the adapter's ready flag, which the video callback sets on a fill and clears
            // on a close or a no-fill.
            return ready;
        }

        public void show() {
            try {
                // Before the first fill, interstitial is null and show does nothing.
                if (interstitial != null) {
                    interstitial.show();
                }
            } catch (Exception e) {
                callback.onAdError(adRequest, "showVideo error!", e);
            }
        }
    }
}

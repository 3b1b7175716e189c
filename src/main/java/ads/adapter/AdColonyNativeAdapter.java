/*
 * Serves AdColony native ad views through one shared adapter that keeps a NativeAdHolder per
 * activity, keyed by the activity's hashCode. load, bindView and isReady use the holder of
 * AdConfig.activity, while the lifecycle methods use the activity they are passed. Each holder
 * parses its ad id, configures AdColony, requests a medium rectangle view and gives the SDK an
 * AdColonyNativeCallback. That callback stores the filled view in the holder and sets the
 * adapter's shared ready and loading flags. Failures are reported through callback.onAdError
 * rather than thrown.
 */
package ads.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;

import java.util.HashMap;
import java.util.Map;

public final class AdColonyNativeAdapter extends NativeAdapterBase {

    /**
     * Single eager instance handed out by getInstance; the private constructor keeps it the only
     * one.
     */
    private static AdColonyNativeAdapter instance = new AdColonyNativeAdapter();
    /**
     * One holder per activity hashCode; an entry lives from the first load for that activity until
     * onDestroy for it.
     */
    private Map<Integer, NativeAdHolder> adHolders = new HashMap<>();

    private AdColonyNativeAdapter() {
    }

    public static NativeAdapterBase getInstance() {
        return instance;
    }

    @Override
    public void load(AdLoadRequest adRequest) {
        super.load(adRequest);
        if (isEnabled()) {
            try {
                int key = AdConfig.activity.hashCode();
                // Only the first load for this activity creates, configures and announces a holder
                // through onAdInit. Later loads reuse that holder, and their adRequest is not
                // stored in it.
                if (!adHolders.containsKey(key)) {
                    NativeAdHolder adHolder = new NativeAdHolder();
                    adHolder.init(adRequest);
                    adHolders.put(key, adHolder);
                    callback.onAdInit(adRequest, adRequest.adId);
                }
                // Each call reaches the holder's load, whose loading guard decides whether a
                // request is actually sent.
                if (adHolders.containsKey(key)) {
                    adHolders.get(key).load();
                }
            } catch (Exception e) {
                callback.onAdError(adRequest, "AdcolonyNative loadAd error!", e);
            }
        }
    }

    @Override
    public void bindView() {
        try {
            int key = AdConfig.activity.hashCode();
            if (adHolders.containsKey(key)) {
                adHolders.get(key).bindView();
            }
        } catch (Exception e) {
            callback.onAdError(request, "bindView error!", e);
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
        // Reached when the current activity has no holder yet, or when the lookup threw.
        return false;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        try {
            int key = activity.hashCode();
            if (adHolders.containsKey(key)) {
                adHolders.get(key).pause();
            }
        } catch (Exception e) {
            callback.onAdError(request, "onPause error!", e);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        try {
            int key = activity.hashCode();
            if (adHolders.containsKey(key)) {
                adHolders.get(key).resume();
            }
        } catch (Exception e) {
            callback.onAdError(request, "onResume error!", e);
        }
    }


    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            int key = activity.hashCode();
            if (adHolders.containsKey(key)) {
                // The view is destroyed before the entry is removed, so a later load for an
                // activity with the same hashCode builds and configures a fresh holder.
                adHolders.get(key).destroy();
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

    class NativeAdHolder {
        // Enclosing adapter, reached by the SDK callbacks.
        final AdColonyNativeAdapter adapter = AdColonyNativeAdapter.this;
        AdColonyNativeAdView adView;
        AdColonyNativeAdViewListener listener = new AdColonyNativeCallback(this);
        AdLoadRequest adRequest;

        private String appId = "";
        private String slotId = "";

        /**
         * Per holder, so it only stops a repeat configure within one holder; each new holder
         * configures again.
         */
        private boolean configured;

        public void init(AdLoadRequest adRequest) {
            this.adRequest = adRequest;
            // An id such as "app_zone" gives appId "app" and slotId "zone". An id with no
            // underscore or with two underscores gives 1 or 3 parts, so both ids stay empty and
            // configure is skipped.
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
            // The loading flag guards against a second request while one is in flight; the SDK
            // callbacks clear it, as does a request that throws.
            if (loading) {
                return;
            }
            try {
                // loading and ready are fields of the enclosing adapter, shared by every holder,
                // not per-holder state.
                loading = true;
                // The start is reported before the SDK call, so it is reported even when that call
                // throws.
                AdColonyNativeAdapter.this.callback.onAdStartLoad(adRequest);
                AdColony.requestNativeAdView(slotId, listener, AdColonyAdSize.MEDIUM_RECTANGLE);
            } catch (Exception e) {
                loading = false;
                callback.onAdError(adRequest, "loadAd error!", e);
            }
        }

        public void bindView() {
            // Does nothing until a fill has stored adView and adLayout exists. Otherwise the
            // layout is emptied and the view is added, centred, at the adapter's width and height.
            if (adLayout != null && adView != null) {
                adLayout.removeAllViews();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AdColonyNativeAdapter.this.width, AdColonyNativeAdapter.this.height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adView.setLayoutParams(params);
                adLayout.addView(adView);
                // Descendants of the layout can no longer receive focus.
                adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }

        public boolean isReady() {
            return ready;
        }

        /**
         * pause, resume and destroy are no-ops until a fill has stored adView; SDK errors are
         * reported, not thrown.
         */
        public void pause() {
            if (adView != null) {
                try {
                    adView.pause();
                } catch (Exception e) {
                    callback.onAdError(adRequest, "pause", e);
                }
            }
        }

        public void resume() {
            if (adView != null) {
                try {
                    adView.resume();
                } catch (Exception e) {
                    callback.onAdError(adRequest, "resume", e);
                }
            }
        }

        public void destroy() {
            if (adView != null) {
                try {
                    adView.destroy();
                } catch (Exception e) {
                    callback.onAdError(adRequest, "destroy", e);
                }
            }
        }
    }

}

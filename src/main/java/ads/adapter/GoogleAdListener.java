package ads.adapter;

import com.google.android.gms.ads.AdListener;

/**
 * Handles load failure and clicks for the shared Google native loader.
 */
class GoogleAdListener extends AdListener{
    final GoogleNativeAdapter holder;
    GoogleAdListener(final GoogleNativeAdapter holder){
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        holder.loading = false;
        // The numeric error code is passed on as the message, with no exception.
        this.holder.callback.onAdError(holder.request, String.valueOf(errorCode), null);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Leaving the app counts as a click and also starts the next load.
        holder.load(holder.request);
        this.holder.callback.onAdClicked(holder.request);
    }
}

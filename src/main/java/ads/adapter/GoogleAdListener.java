/*
 * Handles load failures and clicks for the Google native adapter's AdLoader; a failure clears
 * loading and reports the error code as text with no exception attached.
 */
package ads.adapter;

import com.google.android.gms.ads.AdListener;

class GoogleAdListener extends AdListener{
    final GoogleNativeAdapter adapter;
    GoogleAdListener(final GoogleNativeAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adapter.loading = false;
        this.adapter.callback.onAdError(adapter.request, String.valueOf(errorCode), null);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Leaving the app counts as a click. A new load is requested first, and the adapter's
        // loading guard skips it if a request is in flight.
        adapter.load(adapter.request);
        this.adapter.callback.onAdClicked(adapter.request);
    }
}

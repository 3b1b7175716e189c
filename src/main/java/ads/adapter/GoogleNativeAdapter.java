/*
 * Serves Google native ads as a single shared adapter. load builds one AdLoader on first use, with
 * listeners for app-install ads, content ads and failures, and sends a request unless one is in
 * flight. The loaded-ad callbacks store the ad in appInstallAd or contentAd and set ready.
 * bindView later inflates the layout, fills it from one stored ad, wraps it in the matching Google
 * ad view, places that in adLayout and then drops the ad.
 */
package ads.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bubble_candy.lib.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;
import java.util.Random;

public final class GoogleNativeAdapter extends NativeAdapterBase {

    /**
     * Set by the loaded-ad callbacks and set back to null by bindView once bound; either one may
     * be set, or both.
     */
    NativeAppInstallAd appInstallAd;
    NativeContentAd contentAd;

    private static GoogleNativeAdapter instance = new GoogleNativeAdapter();
    /**
     * Built once on the first enabled load and reused for every later request; its ad unit is the
     * adId of that first request.
     */
    private AdLoader adLoader = null;
    private NativeContentAdView contentView;
    private NativeAppInstallAdView appInstallView;
    private ViewGroup container;

    private GoogleNativeAdapter() {
    }

    public static NativeAdapterBase getInstance() {
        return instance;
    }

    @Override
    public void load(AdLoadRequest adRequest) {
        super.load(adRequest);
        if (isEnabled()) {
            try {
                if (adLoader == null) {
                    AdLoader.Builder builder = new AdLoader.Builder(AppContext.context, adRequest.adId);
                    builder.forAppInstallAd(createAppInstallListener());
                    builder.forContentAd(createContentListener());
                    adLoader = builder.withAdListener(createAdListener()).build();
                    callback.onAdInit(adRequest, adRequest.adId);
                }
                // loading is cleared by either loaded-ad callback or by the failure listener, so a
                // second load before then sends nothing.
                if(!loading){
                    loading = true;
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            } catch (Exception e) {
                // A failed build or request clears loading so the next load can try again.
                loading = false;
                callback.onAdError(adRequest, "loadAd error!", e);
            }
        }
    }

    private NativeAppInstallAd.OnAppInstallAdLoadedListener createAppInstallListener() {
        return new AppInstallAdLoadedCallback(this);
    }

    private NativeContentAd.OnContentAdLoadedListener createContentListener() {
        return new ContentAdLoadedCallback(this);
    }

    private AdListener createAdListener() {
        return new GoogleAdListener(this);
    }

    @Override
    public void bindView() {
        // With neither ad loaded, bindView only logs and leaves adLayout as it is.
        if (contentAd == null && appInstallAd == null) {
            AdLogger.debug("adLayout nativeContentAd == null");
        } else {
            LayoutInflater inflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh copy of the layout is inflated on each bind and wrapped by whichever ad view
            // is chosen.
            container = (ViewGroup) inflater.inflate(R.layout.bubble_candy_native_2, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(params);

            // flag selects the ad to show: 0 for content, 1 for app install. With both loaded,
            // nextInt(2) picks 0 or 1 at random; with only one loaded, that one is picked.
            int flag = 0;

            if (contentAd != null || appInstallAd != null) {
                if (contentAd != null && appInstallAd != null) {
                    flag = new Random().nextInt(2);
                } else {
                    if (contentAd != null) {
                        flag = 0;
                    } else if (appInstallAd != null) {
                        flag = 1;
                    }
                }
            }

            // Taken for flag 0. Flag 1 is only chosen when appInstallAd is set, so it always goes
            // to the else branch.
            if (flag == 0 || appInstallAd == null) {
                if (flag == 0 && contentAd != null) {
                    try {

                        contentView = new NativeContentAdView(AppContext.context);
                        params = new RelativeLayout.LayoutParams(width, height);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        contentView.setLayoutParams(params);
                        contentView.setNativeAd(contentAd);

                        // The asset views come from the inflated layout and are registered with
                        // the ad view as headline, image, body, advertiser and call to action.
                        ImageView logoImage = (ImageView) container.findViewById(R.id.bubble_candy_nativeAdIcon);
                        TextView adTitle = (TextView) container.findViewById(R.id.bubble_candy_nativeAdTitle);
                        TextView adDesc = (TextView) container.findViewById(R.id.bubble_candy_nativeAdDesc);
                        ImageView coverImage = (ImageView) container.findViewById(R.id.bubble_candy_nativeAdMedia);
                        TextView adBtn = (TextView) container.findViewById(R.id.bubble_candy_nativeAdCallToAction);

                        contentView.setHeadlineView(adTitle);
                        contentView.setImageView(coverImage);
                        contentView.setBodyView(adDesc);
                        contentView.setAdvertiserView(logoImage);
                        contentView.setCallToActionView(adBtn);

                        // The call to action, headline and body are converted to text with no null
                        // check, so a missing asset throws and is reported by the catch below.
                        String btnTitle = contentAd.getCallToAction().toString();
                        String title = contentAd.getHeadline().toString();
                        String description = contentAd.getBody().toString();
                        adBtn.setText(btnTitle);
                        adTitle.setText(title);
                        adDesc.setText(description);
                        List<NativeAd.Image> list = contentAd.getImages();
                        // Only the first image is shown; an empty or null list leaves the cover
                        // image unset.
                        if (list != null && list.size() > 0) {
                            coverImage.setImageDrawable(contentAd.getImages().get(0).getDrawable());
                        }
                        NativeAd.Image logo = contentAd.getLogo();
                        if (logo != null) {
                            logoImage.setImageDrawable(logo.getDrawable());
                        }
                        contentView.addView(container);
                        // The bound ad is cleared so it is shown once; a later bind uses the other
                        // stored ad, if any.
                        contentAd = null;
                        // The layout is emptied only after every asset is filled, so a failure
                        // above leaves the previous ad on screen.
                        adLayout.removeAllViews();
                        AdLogger.log("adnative", "nativeContentAdView is null ?  ==>",
                                ("" + (contentView == null)));
                        adLayout.addView(contentView);
                    } catch (Exception e) {
                        callback.onAdError(request, "bindView error!", e);
                    }
                }
            } else {
                try {
                    appInstallView = new NativeAppInstallAdView(AppContext.context);
                    params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    appInstallView.setLayoutParams(params);
                    appInstallView.setNativeAd(appInstallAd);

                    ImageView logoImage = (ImageView) container.findViewById(R.id.bubble_candy_nativeAdIcon);
                    TextView adTitle = (TextView) container.findViewById(R.id.bubble_candy_nativeAdTitle);
                    TextView adDesc = (TextView) container.findViewById(R.id.bubble_candy_nativeAdDesc);
                    ImageView coverImage = (ImageView) container.findViewById(R.id.bubble_candy_nativeAdMedia);
                    TextView adBtn = (TextView) container.findViewById(R.id.bubble_candy_nativeAdCallToAction);

                    appInstallView.setHeadlineView(adTitle);
                    appInstallView.setImageView(coverImage);
                    appInstallView.setBodyView(adDesc);
                    // App-install ads register an icon view where content ads register an
                    // advertiser view; the icon fills the same image slot as the content logo.
                    appInstallView.setIconView(logoImage);
                    appInstallView.setCallToActionView(adBtn);

                    String btnTitle = appInstallAd.getCallToAction().toString();
                    String title = appInstallAd.getHeadline().toString();
                    String description = appInstallAd.getBody().toString();
                    adBtn.setText(btnTitle);
                    adTitle.setText(title);
                    adDesc.setText(description);

                    List<NativeAd.Image> list = appInstallAd.getImages();
                    if (list != null && list.size() > 0) {
                        coverImage.setImageDrawable(appInstallAd.getImages().get(0).getDrawable());
                    }
                    NativeAd.Image logo = appInstallAd.getIcon();
                    if (logo != null) {
                        logoImage.setImageDrawable(logo.getDrawable());
                    }
                    appInstallView.addView(container);
                    appInstallAd = null;
                    adLayout.removeAllViews();
                    AdLogger.log("adnative", "nativeAppInstallAdView is null ?  ==>",
                            ("" + (appInstallView == null)));
                    adLayout.addView(appInstallView);
                } catch (Exception e) {
                    callback.onAdError(request, "bindView error!", e);
                }
            }
            // ready drops only when no ad is left. With both ads loaded and flag 1, the
            // app-install ad is bound and cleared, contentAd remains and ready stays true, so the
            // next bind shows the content ad. If binding threw, the chosen ad was not cleared and
            // ready is unchanged.
            if (contentAd == null && appInstallAd == null)
                ready = false;
        }


    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "adnative";
    }

    @Override
    public View getView() {
        // Returns the base adapter's adLayout, which bindView fills; the logs show whether it
        // exists and how many children it has.
        AdLogger.debug("adLayout " + adLayout);
        if (adLayout != null) {
            AdLogger.debug("adLayout ChildCount " + adLayout.getChildCount());
        }
        return adLayout;
    }

}

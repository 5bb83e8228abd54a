/*
 * Loads an Audience Network banner view and relays its load, failure and click events to the
 * mediation callback. load picks the ad height, creates the AdView with the placement key and
 * starts loading with a listener. The listener reads the view and size fields when the SDK
 * answers, and onDestroy releases both.
 */
package com.appodeal.ads.adapters.facebook.banner;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.appodeal.ads.adapters.facebook.FacebookNetwork;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Facebook extends UnifiedBanner<FacebookNetwork.RequestParams> {

    private AdSize adSize;
    private AdView adView;

    @Override
    public void load(@NonNull final Activity activity,
                     @NonNull UnifiedBannerParams params,
                     @NonNull FacebookNetwork.RequestParams requestParams,
                     @NonNull final UnifiedBannerCallback callback) throws Exception {
        // Leaderboard placements get the 90-high size and all others get the 50-high one.
        if (params.needLeaderBoard(activity)) {
            adSize = AdSize.BANNER_HEIGHT_90;
        } else {
            adSize = AdSize.BANNER_HEIGHT_50;
        }
        adView = new AdView(activity, requestParams.facebookKey, adSize);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new Listener(callback)).build());
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adSize = null;
    }

    /**
     * The listener is an inner class, so its callbacks see the adView and adSize fields as they
     * are when the SDK answers.
     */
    private final class Listener implements AdListener {
        private final UnifiedBannerCallback callback;

        Listener(@NonNull UnifiedBannerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Width is passed as -1, and the height comes from the chosen size, for example 50 for
            // a regular banner.
            callback.onAdLoaded(adView, -1, adSize.getHeight());
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // The failed ad is destroyed before the failure is reported. The SDK error is printed
            // only when present, but mapError is called in every case, even with a null error.
            if (ad != null) {
                ad.destroy();
            }
            if (error != null) {
                callback.printError(error.getErrorMessage(), error.getErrorCode());
            }
            callback.onAdLoadFailed(FacebookNetwork.mapError(error));
        }

        @Override
        public void onAdClicked(Ad ad) {
            callback.onAdClicked();
        }

        /**
         * Impressions are not forwarded for banners.
         */
        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

}

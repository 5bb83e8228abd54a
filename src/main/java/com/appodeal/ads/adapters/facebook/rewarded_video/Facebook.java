/*
 * Loads and shows a rewarded video through the Audience Network SDK for a unified rewarded
 * interface. load creates a RewardedVideoAd for the placement key and starts loading with a
 * private Listener, which forwards SDK events to the unified callback. show plays the ad only
 * while it is loaded and still valid, and onDestroy detaches the listener and releases the ad. The
 * rewardedVideoAd field is the state all three methods share.
 */
package com.appodeal.ads.adapters.facebook.rewarded_video;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.appodeal.ads.adapters.facebook.FacebookNetwork;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class Facebook extends UnifiedRewarded<FacebookNetwork.RequestParams> {

    /**
     * Set by load and cleared by onDestroy; null means there is nothing to show.
     */
    private RewardedVideoAd rewardedVideoAd;

    @Override
    public void load(@NonNull final Activity activity,
                     @NonNull UnifiedRewardedParams unifiedRewardedParams,
                     @NonNull final FacebookNetwork.RequestParams requestParams,
                     @NonNull UnifiedRewardedCallback unifiedRewardedCallback) throws Exception {
        rewardedVideoAd = new RewardedVideoAd(activity, requestParams.facebookKey);
        // No bid payload is attached, so the SDK loads the placement on its own; the outcome
        // arrives only through the Listener.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(new Listener(unifiedRewardedCallback))
                        .build()
        );
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull UnifiedRewardedCallback unifiedRewardedCallback) {
        // An ad that was never loaded, has been destroyed or has been invalidated by the SDK is
        // reported as a show failure instead of being shown.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
            rewardedVideoAd.show();
        } else {
            unifiedRewardedCallback.onAdShowFailed();
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            // The listener is detached first so no further events reach the unified callback once
            // the ad is gone.
            rewardedVideoAd.setAdListener(null);
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    private static final class Listener implements RewardedVideoAdListener {

        private final UnifiedRewardedCallback callback;

        private Listener(@NonNull UnifiedRewardedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // The failed ad is destroyed before the failure is reported. The error text and code
            // are printed only when the SDK supplies an error object, but the load failure is
            // reported in every case.
            if (ad != null) {
                ad.destroy();
            }
            if (adError != null) {
                callback.printError(adError.getErrorMessage(), adError.getErrorCode());
            }
            callback.onAdLoadFailed(FacebookNetwork.mapError(adError));
        }

        @Override
        public void onAdLoaded(Ad ad) {
            callback.onAdLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            callback.onAdClicked();
        }

        /**
         * The SDK's impression log is what counts as the ad being shown.
         */
        @Override
        public void onLoggingImpression(Ad ad) {
            callback.onAdShown();
        }

        @Override
        public void onRewardedVideoClosed() {
            callback.onAdClosed();
        }

        @Override
        public void onRewardedVideoCompleted() {
            callback.onAdFinished();
        }
    }
}

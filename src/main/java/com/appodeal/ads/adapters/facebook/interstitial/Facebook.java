/*
 * Loads and shows an Audience Network interstitial and translates its listener events into the
 * mediation interstitial callback. load creates the ad for the placement key and starts loading.
 * show displays the ad only if it is loaded and not invalidated. The listener reports load,
 * failure, click, impression and close, and onDestroy detaches and destroys the ad.
 */
package com.appodeal.ads.adapters.facebook.interstitial;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.appodeal.ads.adapters.facebook.FacebookNetwork;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Facebook extends UnifiedInterstitial<FacebookNetwork.RequestParams> {

    private InterstitialAd interstitialAd;

    @Override
    public void load(@NonNull final Activity activity,
                     @NonNull UnifiedInterstitialParams params,
                     @NonNull FacebookNetwork.RequestParams requestParams,
                     @NonNull UnifiedInterstitialCallback callback) throws Exception {
        interstitialAd = new InterstitialAd(activity, requestParams.facebookKey);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new Listener(callback)).build());
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull UnifiedInterstitialCallback callback) {
        // Show fails if load was never called, if the ad has not finished loading, or if the SDK
        // has invalidated it.
        if (interstitialAd == null || !interstitialAd.isAdLoaded() || interstitialAd.isAdInvalidated()) {
            callback.onAdShowFailed();
        } else {
            interstitialAd.show();
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            // The listener is cleared first so the SDK delivers no further events to the callback
            // once the ad is destroyed.
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * The listener is a static class, so it holds only the callback and not the adapter; events
     * that concern the ad use the Ad argument instead.
     */
    private final static class Listener implements InterstitialAdListener {
        private final UnifiedInterstitialCallback callback;

        Listener(@NonNull UnifiedInterstitialCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            callback.onAdLoaded();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // The failed ad is destroyed first. The error details are printed only when an error
            // object exists, but onAdLoadFailed is always sent.
            if (ad != null) {
                ad.destroy();
            }
            if (error != null) {
                callback.printError(error.getErrorMessage(), error.getErrorCode());
            }
            callback.onAdLoadFailed(FacebookNetwork.mapError(error));
        }

        /**
         * Display is not reported here; onAdShown is sent from onLoggingImpression instead.
         */
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
            callback.onAdClicked();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // The dismissed ad is destroyed before onAdClosed is reported.
            if (ad != null) {
                ad.destroy();
            }
            callback.onAdClosed();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // The shown event is tied to the SDK's impression logging rather than to the display
            // event.
            callback.onAdShown();
        }
    }

}

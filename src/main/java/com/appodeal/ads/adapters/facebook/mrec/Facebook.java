/*
 * Loads an Audience Network medium rectangle view and passes its load, failure and click events to
 * the mediation MREC callback. load creates a 250-high rectangle AdView for the placement key and
 * starts loading. The inner listener hands that same view over when it loads, and onDestroy
 * destroys and drops it.
 */
package com.appodeal.ads.adapters.facebook.mrec;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.appodeal.ads.adapters.facebook.FacebookNetwork;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Facebook extends UnifiedMrec<FacebookNetwork.RequestParams> {

    private AdView adView;

    @Override
    public void load(@NonNull final Activity activity,
                     @NonNull UnifiedMrecParams params,
                     @NonNull FacebookNetwork.RequestParams requestParams,
                     @NonNull final UnifiedMrecCallback callback) throws Exception {
        adView = new AdView(
                activity,
                requestParams.facebookKey,
                AdSize.RECTANGLE_HEIGHT_250
        );
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new Listener(callback)).build());
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * The listener is an inner class, so onAdLoaded reads the adView field as it is when the SDK
     * answers.
     */
    private final class Listener implements AdListener {
        private final UnifiedMrecCallback callback;

        Listener(@NonNull UnifiedMrecCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            callback.onAdLoaded(adView);
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // The failed ad is destroyed before reporting. Error details are printed only when
            // present, and mapError still runs when the error is null.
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
         * No impression event is forwarded for this format.
         */
        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

}

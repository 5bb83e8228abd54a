/*
 * Wraps an Audience Network interstitial as a full-screen ad object. load builds the ad from a
 * placement id and bid payload and attaches a listener given this object and the mediation
 * listener. show plays the ad only while it is loaded and valid, and destroy releases it. The
 * interstitial field is null before load and after destroy.
 */
package com.meldezo.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.FullScreenAdObject;
import com.facebook.ads.InterstitialAd;

public class FacebookInterstitial extends FullScreenAdObject {

    private FullScreenAdListener fullScreenAdListener;
    private InterstitialAd interstitial;

    FacebookInterstitial(FullScreenAdListener fullScreenAdListener) {
        this.fullScreenAdListener = fullScreenAdListener;
    }

    public void load(Context context, String placeId, String bidPayload) {
        // Below API level 15 the load fails at once with InternalError and no SDK object is
        // created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            fullScreenAdListener.onFullScreenAdFailedToLoad(AdError.InternalError);
            return;
        }

        interstitial = new InterstitialAd(context, placeId);
        interstitial.loadAd(interstitial.buildLoadAdConfig()
                .withAdListener(new FacebookInterstitialListener(this, fullScreenAdListener))
                .withBid(bidPayload)
                .build());
    }

    @Override
    public void show(@NonNull Activity activity) {
        // An ad that is not loaded, is invalidated or has been destroyed is reported as a show
        // failure.
        if (interstitial != null && interstitial.isAdLoaded() && !interstitial.isAdInvalidated()) {
            interstitial.show();
        } else {
            fullScreenAdListener.onFullScreenAdFailedToShow(AdError.InternalError);
        }
    }

    @Override
    public void destroy() {
        if (interstitial != null) {
            // The listener is removed before destroying, so no further events reach the mediation
            // listener.
            interstitial.setAdListener(null);
            interstitial.destroy();
            interstitial = null;
        }
    }
}

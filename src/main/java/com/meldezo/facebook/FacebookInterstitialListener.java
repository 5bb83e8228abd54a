/*
 * Turns one Audience Network interstitial's callbacks into the host's FullScreenAdListener events.
 * The FacebookInterstitial it was built with is handed to the listener on load, so the host can
 * match it against the object it was given earlier. Impressions count as shown, dismissal as an
 * unfinished close, and any error as NoFill.
 */
package com.meldezo.facebook;

import com.meldezo.sdk.FullScreenAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * One instance per load. An interstitial has no completion, so its close reports false.
 */
public class FacebookInterstitialListener implements InterstitialAdListener {

    private FacebookInterstitial facebookInterstitial;
    private FullScreenAdListener fullScreenAdListener;

    FacebookInterstitialListener(FacebookInterstitial facebookInterstitial, FullScreenAdListener fullScreenAdListener) {
        this.facebookInterstitial = facebookInterstitial;
        this.fullScreenAdListener = fullScreenAdListener;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Passes the wrapper rather than the Audience Network ad, so Heard reports loaded only
        // when it is the same object that setAd stored.
        fullScreenAdListener.onFullScreenAdLoaded(facebookInterstitial);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The failed ad is destroyed. Every error is reported as NoFill.
        if (ad != null) {
            ad.destroy();
        }
        // A failed load gives the host only the error and no ad object.
        fullScreenAdListener.onFullScreenAdFailedToLoad(com.meldezo.sdk.AdError.NoFill);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // The impression log is what counts as shown.
        fullScreenAdListener.onFullScreenAdShown();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        //no impl
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The flag is always false, as there is no finishing event to set it.
        fullScreenAdListener.onFullScreenAdClosed(false);
    }

    @Override
    public void onAdClicked(Ad ad) {
        fullScreenAdListener.onFullScreenAdClicked();
    }
}

/*
 * Relays native ad events from the SDK to the mediation listener. On load it asks FacebookNative
 * to build the NativeAdObject, stores it in the NativeAd holder when one is given and reports it.
 * Failures are reported as NoFill, clicks are forwarded, and impressions and media downloads are
 * ignored.
 */
package com.meldezo.facebook;

import com.meldezo.sdk.NativeAd;
import com.meldezo.sdk.NativeAdObject;
import com.meldezo.sdk.NativeListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeListener implements NativeAdListener {

    private FacebookNative facebookNative;
    private NativeAd nativeAd;
    private NativeListener nativeListener;

    FacebookNativeListener(FacebookNative facebookNative, NativeAd nativeAd, NativeListener nativeListener) {
        this.facebookNative = facebookNative;
        this.nativeAd = nativeAd;
        this.nativeListener = nativeListener;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The failed ad is destroyed, and every SDK error, whatever its code, becomes NoFill.
        if (ad != null) {
            ad.destroy();
        }
        nativeListener.onNativeFailedToLoad(com.meldezo.sdk.AdError.NoFill);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // The cast assumes the loaded ad is a native ad. Any exception while building the
            // object, including a failed cast, is reported as NoFill instead of a load.
            NativeAdObject facebookNativeAd = facebookNative.createNativeAdObject((NativeAdBase) ad);
            // The holder is optional; the listener is told of the ad either way.
            if (nativeAd != null) {
                nativeAd.setAd(facebookNativeAd);
            }
            nativeListener.onNativeLoaded(facebookNativeAd);
        } catch (Exception e) {
            nativeListener.onNativeFailedToLoad(com.meldezo.sdk.AdError.NoFill);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        nativeListener.onNativeClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        //no impl
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        //no impl
    }
}

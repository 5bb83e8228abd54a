/*
 * Loads one Audience Network AdView from a bid and puts it into the host's BannerView. The class
 * is its own AdListener, so the view that load creates is kept in a field for onAdLoaded to
 * insert. load must run before any callback can arrive, and the listener given at construction
 * hears every load, failure and click.
 */
package com.meldezo.facebook;

import android.content.Context;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.BannerListener;
import com.meldezo.sdk.BannerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Banner loaded from a bid payload for one placement. The loaded AdView is shown in the host's
 * BannerView, and events are reported through the listener given at construction.
 */
public class FacebookBanner implements AdListener {

    private BannerView bannerView;
    private BannerListener bannerListener;
    /**
     * The host's requested height, compared only against 250 and 90 in load.
     */
    private int height;
    private AdView adView;

    FacebookBanner(BannerView bannerView, BannerListener bannerListener, int height) {
        this.bannerView = bannerView;
        this.bannerListener = bannerListener;
        this.height = height;
    }

    public void load(Context context, String placeId, String bidPayload) {
        // The ad unit's height picks the AdSize: 250 and above an MREC, 90 and above a
        // leaderboard, anything else a 50 high banner.
        AdSize adSize = height >= 250 ? AdSize.RECTANGLE_HEIGHT_250
                : height >= 90 ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
        // Kept in a field because onAdLoaded needs this exact view; calling load again replaces
        // it.
        adView = new AdView(context, placeId, adSize);
        adView.loadAd(adView.buildLoadAdConfig()
                .withAdListener(this)
                .withBid(bidPayload)
                .build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Clearing first leaves the BannerView holding only this ad, dropping any earlier one.
        bannerView.removeAllViews();
        bannerView.addView(adView);
        // The view is attached before the listener hears of the load, so the host already finds it
        // in the BannerView.
        bannerListener.onBannerLoaded();
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        // The failed ad is destroyed. Every error is reported as NoFill.
        if (ad != null) {
            ad.destroy();
        }
        bannerListener.onBannerFailedToLoad(AdError.NoFill);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Forwarded with no argument; the host can't tell which ad was clicked except by the
        // listener it passed.
        bannerListener.onBannerClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        //no impl
    }
}

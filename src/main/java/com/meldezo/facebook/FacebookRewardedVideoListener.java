/*
 * Relays rewarded video events to the mediation listener and remembers whether the video ran to
 * completion, so the close event can report it.
 */
package com.meldezo.facebook;

import com.meldezo.sdk.FullScreenAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookRewardedVideoListener implements RewardedVideoAdListener {

    private FacebookRewardedVideo facebookRewardedVideo;
    private FullScreenAdListener fullScreenAdListener;
    /**
     * Set only by onRewardedVideoCompleted and never reset; since each load makes a new listener,
     * it covers one playback.
     */
    private boolean finished = false;

    FacebookRewardedVideoListener(FacebookRewardedVideo facebookRewardedVideo, FullScreenAdListener fullScreenAdListener) {
        this.facebookRewardedVideo = facebookRewardedVideo;
        this.fullScreenAdListener = fullScreenAdListener;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        fullScreenAdListener.onFullScreenAdLoaded(facebookRewardedVideo);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Destroys the failed ad and reports every SDK error as NoFill.
        if (ad != null) {
            ad.destroy();
        }
        fullScreenAdListener.onFullScreenAdFailedToLoad(com.meldezo.sdk.AdError.NoFill);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        fullScreenAdListener.onFullScreenAdShown();
    }

    @Override
    public void onRewardedVideoCompleted() {
        finished = true;
        fullScreenAdListener.onFullScreenAdCompleted();
    }

    @Override
    public void onRewardedVideoClosed() {
        // Reports whether completion came first; for example, a video closed before it finished
        // gives false.
        fullScreenAdListener.onFullScreenAdClosed(finished);
    }

    @Override
    public void onAdClicked(Ad ad) {
        fullScreenAdListener.onFullScreenAdClicked();
    }
}

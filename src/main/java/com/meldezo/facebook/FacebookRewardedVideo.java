/*
 * Wraps an Audience Network rewarded video as a full-screen ad object. load builds the ad from a
 * placement id and bid payload, with a new FacebookRewardedVideoListener for each load, so each
 * load gets its own completion flag. show plays the ad only while it is loaded and valid, and
 * destroy releases it. The rewardedVideoAd field is null before load and after destroy.
 */
package com.meldezo.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.FullScreenAdObject;
import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardedVideo extends FullScreenAdObject {

    private FullScreenAdListener fullScreenAdListener;
    private RewardedVideoAd rewardedVideoAd;

    FacebookRewardedVideo(FullScreenAdListener fullScreenAdListener) {
        this.fullScreenAdListener = fullScreenAdListener;
    }

    public void load(Context context, String placeId, String bidPayload) {
        // Below API level 15 the load fails at once with InternalError and no SDK object is
        // created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            fullScreenAdListener.onFullScreenAdFailedToLoad(AdError.InternalError);
            return;
        }

        rewardedVideoAd = new RewardedVideoAd(context, placeId);
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(new FacebookRewardedVideoListener(this, fullScreenAdListener))
                        .withBid(bidPayload)
                        .build());
    }

    @Override
    public void show(@NonNull Activity activity) {
        // An ad that is not loaded, is invalidated or has been destroyed is reported as a show
        // failure instead of being shown.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated()) {
            rewardedVideoAd.show();
        } else {
            fullScreenAdListener.onFullScreenAdFailedToShow(AdError.InternalError);
        }
    }

    @Override
    public void destroy() {
        if (rewardedVideoAd != null) {
            // The listener is detached before destroying, so no later events reach the mediation
            // listener.
            rewardedVideoAd.setAdListener(null);
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }
}

// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {

    /**
     * How long the video plays before it counts as watched to its end.
     */
    static final long VIDEO_MILLIS = 15000;

    private final AdSession session;

    public RewardedVideoAd(Context context, String placementId) {
        session = new AdSession(this, context, placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfig(session);
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        LoadConfig.load(config);
    }

    public boolean isAdLoaded() {
        return session.isLoaded();
    }

    /**
     * Only destroy sets this in this stub, but the SDK also reports an ad as invalidated once it
     * has expired.
     */
    public boolean isAdInvalidated() {
        return session.invalidated;
    }

    /**
     * Plays a loaded video; it completes after VIDEO_MILLIS unless it is closed before.
     */
    public boolean show() {
        final Runnable completed = () -> {
            if (session.listener != null) {
                ((RewardedVideoAdListener) session.listener).onRewardedVideoCompleted();
            }
        };
        if (session.show(dialog -> {
            AdSession.MAIN.removeCallbacks(completed);
            if (session.listener != null) {
                ((RewardedVideoAdListener) session.listener).onRewardedVideoClosed();
            }
        }) == null) {
            return false;
        }
        if (session.listener != null) {
            session.listener.onLoggingImpression(this);
        }
        // The SDK reports completion when the video actually ends, but in this stub completion
        // comes only from this fixed VIDEO_MILLIS timer.
        AdSession.MAIN.postDelayed(completed, VIDEO_MILLIS);
        return true;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        session.listener = listener;
    }

    @Override
    public void destroy() {
        session.destroy();
    }

    public interface RewardedVideoAdLoadConfigBuilder {

        RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener);

        RewardedVideoAdLoadConfigBuilder withBid(String bid);

        RewardedVideoLoadAdConfig build();
    }

    public interface RewardedVideoLoadAdConfig extends LoadAdConfig {
    }
}

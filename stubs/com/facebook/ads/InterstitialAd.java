// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final AdSession session;

    public InterstitialAd(Context context, String placementId) {
        session = new AdSession(this, context, placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfig(session);
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        LoadConfig.load(config);
    }

    public boolean isAdLoaded() {
        return session.isLoaded();
    }

    public boolean isAdInvalidated() {
        // Only destroy sets this in this stub, but the SDK also reports an ad as invalidated once
        // it has expired.
        return session.invalidated;
    }

    /**
     * Shows a loaded ad; closing it dismisses the interstitial.
     */
    public boolean show() {
        if (session.show(dialog -> {
            if (session.listener != null) {
                ((InterstitialAdListener) session.listener).onInterstitialDismissed(this);
            }
        }) == null) {
            return false;
        }
        if (session.listener != null) {
            ((InterstitialAdListener) session.listener).onInterstitialDisplayed(this);
            session.listener.onLoggingImpression(this);
        }
        return true;
    }

    public void setAdListener(InterstitialAdListener listener) {
        session.listener = listener;
    }

    @Override
    public void destroy() {
        session.destroy();
    }

    public interface InterstitialAdLoadConfigBuilder {

        InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener);

        InterstitialAdLoadConfigBuilder withBid(String bid);

        InterstitialLoadAdConfig build();
    }

    public interface InterstitialLoadAdConfig extends LoadAdConfig {
    }
}

// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

/**
 * The load config, and its builder, of every ad type.
 */
class LoadConfig implements AdView.AdViewLoadConfigBuilder, AdView.AdViewLoadConfig,
        InterstitialAd.InterstitialAdLoadConfigBuilder, InterstitialAd.InterstitialLoadAdConfig,
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder, RewardedVideoAd.RewardedVideoLoadAdConfig {

    private final AdSession session;
    private AdListener listener;
    private String bid;

    LoadConfig(AdSession session) {
        this.session = session;
    }

    @Override
    public LoadConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public LoadConfig withAdListener(InterstitialAdListener listener) {
        return withAdListener((AdListener) listener);
    }

    @Override
    public LoadConfig withAdListener(RewardedVideoAdListener listener) {
        return withAdListener((AdListener) listener);
    }

    @Override
    public LoadConfig withBid(String bid) {
        this.bid = bid;
        return this;
    }

    @Override
    public LoadConfig build() {
        return this;
    }

    static void load(Ad.LoadAdConfig config) {
        LoadConfig loadConfig = (LoadConfig) config;
        loadConfig.session.listener = loadConfig.listener;
        loadConfig.session.load(loadConfig.bid);
    }
}

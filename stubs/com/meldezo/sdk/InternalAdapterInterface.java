// Stand-in for the host SDK of the com.meldezo.facebook adapter (see README): only what the adapter uses.
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * What the host calls on a bidding adapter: its start, the info for each bid request, and the
 * loads from the bids won.
 */
public abstract class InternalAdapterInterface {

    public abstract void initialize(@NonNull Activity activity, @NonNull JSONObject userSettings) throws Throwable;

    @NonNull
    public abstract JSONArray getBannerRequestInfo(@NonNull Activity activity, @NonNull JSONObject userSettings);

    @NonNull
    public abstract JSONArray getInterstitialRequestInfo(@NonNull Activity activity, @NonNull JSONObject userSettings);

    @NonNull
    public abstract JSONArray getRewardedVideoRequestInfo(@NonNull Activity activity, @NonNull JSONObject userSettings);

    @NonNull
    public abstract JSONArray getNativeRequestInfo(@NonNull Activity activity, @NonNull JSONObject userSettings);

    public abstract void loadBanner(@NonNull Activity activity, @NonNull BannerView bannerView, JSONObject adUnit,
                                    BannerListener bannerListener);

    public abstract void loadInterstitial(@NonNull Activity activity, JSONObject adUnit, FullScreenAd fullScreenAd,
                                          FullScreenAdListener fullScreenAdListener);

    public abstract void loadRewardedVideo(@NonNull Activity activity, JSONObject adUnit, FullScreenAd fullScreenAd,
                                           FullScreenAdListener fullScreenAdListener);

    public abstract void loadNative(@NonNull Activity activity, JSONObject adUnit, @NonNull Map<String, String> localExtras,
                                    NativeAd nativeAd, NativeListener nativeListener);
}

/*
 * Adapts the Audience Network SDK to a bidding mediation interface. initialize starts the SDK and
 * begins fetching a bidder token in the background. The four request-info methods then build the
 * same bid request from the user settings, and that request stays empty until the token is ready.
 * The load methods read the placement key and bid payload from the ad unit JSON and pass them to
 * the matching format class, reporting InternalError when the payload is empty or a field is
 * missing. The token fetcher is the only state kept across calls.
 */
package com.meldezo.facebook;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.BannerListener;
import com.meldezo.sdk.BannerView;
import com.meldezo.sdk.FullScreenAd;
import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.InternalAdapterInterface;
import com.meldezo.sdk.NativeAd;
import com.meldezo.sdk.NativeListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook extends InternalAdapterInterface {

    /**
     * One fetcher per adapter instance; its cached token is reused by every later request-info
     * call.
     */
    private FacebookTokenFetcher facebookTokenFetcher = new FacebookTokenFetcher();

    @Override
    public void initialize(@NonNull Activity context, @NonNull JSONObject userSettings) throws Throwable {
        AudienceNetworkAds.initialize(context);
        // Only the application context is handed to the background fetch, so the task keeps no
        // reference to the Activity.
        facebookTokenFetcher.prepare(context.getApplicationContext());
    }

    @NonNull
    @Override
    public JSONArray getBannerRequestInfo(@NonNull Activity context, @NonNull JSONObject userSettings) {
        // All four formats share one request shape, and the Activity argument is not used.
        return getRequestInfoFromSettings(userSettings);
    }

    @NonNull
    @Override
    public JSONArray getInterstitialRequestInfo(@NonNull Activity context, @NonNull JSONObject userSettings) {
        return getRequestInfoFromSettings(userSettings);
    }

    @NonNull
    @Override
    public JSONArray getRewardedVideoRequestInfo(@NonNull Activity context, @NonNull JSONObject userSettings) {
        return getRequestInfoFromSettings(userSettings);
    }

    @NonNull
    @Override
    public JSONArray getNativeRequestInfo(@NonNull Activity context, @NonNull JSONObject userSettings) {
        return getRequestInfoFromSettings(userSettings);
    }

    @Override
    public void loadBanner(@NonNull Activity activity, @NonNull BannerView bannerView, JSONObject adUnit, BannerListener bannerListener) {
        try {
            // getString throws JSONException when a key is missing, and the catch below turns that
            // into InternalError, so both keys are required. Height defaults to 50 when absent.
            String placementId = adUnit.getString("facebook_key");
            String bidPayload = adUnit.getString("bid_payload");
            int height = adUnit.optInt("height", 50);
            // An empty payload means there is no bid to render, so nothing is loaded.
            if (!TextUtils.isEmpty(bidPayload)) {
                FacebookBanner facebookBanner = new FacebookBanner(bannerView, bannerListener, height);
                facebookBanner.load(activity, placementId, bidPayload);
            } else {
                bannerListener.onBannerFailedToLoad(AdError.InternalError);
            }
        } catch (Exception e) {
            bannerListener.onBannerFailedToLoad(AdError.InternalError);
        }
    }

    @Override
    public void loadInterstitial(@NonNull Activity activity, JSONObject adUnit, FullScreenAd fullScreenAd, FullScreenAdListener fullScreenAdListener) {
        try {
            String placementId = adUnit.getString("facebook_key");
            String bidPayload = adUnit.getString("bid_payload");
            if (!TextUtils.isEmpty(bidPayload)) {
                FacebookInterstitial facebookInterstitial = new FacebookInterstitial(fullScreenAdListener);
                facebookInterstitial.load(activity, placementId, bidPayload);
                // The ad object is attached to fullScreenAd after loading starts; the load result
                // comes through fullScreenAdListener.
                fullScreenAd.setAd(facebookInterstitial);
            } else {
                fullScreenAdListener.onFullScreenAdFailedToLoad(AdError.InternalError);
            }
        } catch (Exception e) {
            fullScreenAdListener.onFullScreenAdFailedToLoad(AdError.InternalError);
        }
    }

    @Override
    public void loadRewardedVideo(@NonNull Activity activity, JSONObject adUnit, FullScreenAd fullScreenAd, FullScreenAdListener fullScreenAdListener) {
        try {
            String placementId = adUnit.getString("facebook_key");
            String bidPayload = adUnit.getString("bid_payload");
            if (!TextUtils.isEmpty(bidPayload)) {
                FacebookRewardedVideo facebookRewardedVideo = new FacebookRewardedVideo(fullScreenAdListener);
                facebookRewardedVideo.load(activity, placementId, bidPayload);
                fullScreenAd.setAd(facebookRewardedVideo);
            } else {
                fullScreenAdListener.onFullScreenAdFailedToLoad(AdError.InternalError);
            }
        } catch (Exception e) {
            fullScreenAdListener.onFullScreenAdFailedToLoad(AdError.InternalError);
        }
    }

    @Override
    public void loadNative(@NonNull Activity activity, JSONObject adUnit, @NonNull Map<String, String> localExtras, NativeAd nativeAd, NativeListener nativeListener) {
        try {
            // The placement key is read later inside FacebookNative.load, and exceptions it throws
            // are caught here as well.
            String bidPayload = adUnit.getString("bid_payload");
            if (!TextUtils.isEmpty(bidPayload)) {
                FacebookNative facebookNative = new FacebookNative(nativeListener);
                facebookNative.load(activity, adUnit, bidPayload, localExtras, nativeAd);
            } else {
                nativeListener.onNativeFailedToLoad(AdError.InternalError);
            }
        } catch (Exception e) {
            nativeListener.onNativeFailedToLoad(AdError.InternalError);
        }
    }

    @NonNull
    private JSONArray getRequestInfoFromSettings(JSONObject userSettings) {
        // The array holds either one bid request or none. jsonArray.put is the last step, so a
        // JSONException part way through leaves it empty.
        JSONArray jsonArray = new JSONArray();
        try {
            // Until the background token fetch finishes, no request is offered.
            if (!TextUtils.isEmpty(facebookTokenFetcher.getToken())) {
                JSONObject json = new JSONObject();
                JSONObject appodeal = new JSONObject();
                // id, ecpm and facebook_key are required, and a missing one throws and yields an
                // empty array; app_id is copied only when present.
                appodeal.put("id", userSettings.getString("id"));
                appodeal.put("ecpm", userSettings.getDouble("ecpm"));

                JSONObject ext = new JSONObject();
                ext.put("facebook_key", userSettings.getString("facebook_key"));
                ext.put("token", facebookTokenFetcher.getToken());
                if (userSettings.has("app_id")) {
                    ext.put("app_id", userSettings.getString("app_id"));
                }

                JSONObject parallelBiddingExt = userSettings.optJSONObject("parallel_bidding_ext");
                if (parallelBiddingExt != null) {
                    // Each key of parallel_bidding_ext is copied into ext after the fixed fields,
                    // so a duplicate key overrides them. For example, a "token" entry there
                    // replaces the fetched token.
                    Iterator<String> iterator = parallelBiddingExt.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = parallelBiddingExt.get(key);
                        ext.put(key, value);
                    }
                }

                json.put("displaymanager", "facebook");
                // The version is a fixed string, not read from the SDK at runtime.
                json.put("displaymanager_ver", "5.7.1");
                json.put("appodeal", appodeal);
                json.put("ext", ext);
                jsonArray.put(json);
            }
        } catch (JSONException e) {
            Log.e("Meldezo-Facebook", "", e);
        }
        return jsonArray;
    }

    /**
     * Fetches the bidder token in the background and caches it. Both fields are volatile, so the
     * worker thread's writes are visible to threads calling getToken and prepare.
     */
    private static class FacebookTokenFetcher {

        private volatile String token;
        private volatile boolean inProcess;

        private String getToken() {
            return token;
        }

        private void prepare(final Context context) {
            // A call made after the token has arrived, or while a fetch is pending, does nothing.
            if (!TextUtils.isEmpty(token) || inProcess)
                return;

            inProcess = true;
            // A new single-thread executor is made for each fetch; shutdown right after execute
            // lets the queued task finish and the thread then end.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            try {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The token is stored before inProcess is cleared, so a thread that sees
                        // inProcess false after a fetch also sees the token.
                        token = BidderTokenProvider.getBidderToken(context);
                        inProcess = false;
                    }
                });
                executorService.shutdown();
            } catch (Exception e) {
                Log.e("Meldezo-Facebook", "", e);
            }
        }
    }

}

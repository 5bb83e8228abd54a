/*
 * FacebookNetwork hands the host a fresh adapter for each ad type and starts Audience Network for
 * it. Every instance shares one static FacebookInitializer, so all callers ride on one start. The
 * tests show a failed start is retried on the next call and a finished one answers later callers
 * without waiting. initialize turns the ad unit's facebook_key into a RequestParams, passes it to
 * the listener on success, and the host then supplies it to each adapter's load. mapError converts
 * Audience Network error codes into the host's LoadingError values.
 */
package com.appodeal.ads.adapters.facebook;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.NetworkInitializationListener;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.facebook.ads.AdError;

import org.json.JSONObject;

/**
 * The network that the host calls: it starts Audience Network once for every caller and hands the
 * host the adapters of each ad type.
 */
public class FacebookNetwork {

    /**
     * Static, so separate FacebookNetwork instances still share one start and its result.
     */
    private static final FacebookInitializer initializer = new FacebookInitializer();

    public UnifiedBanner<RequestParams> createBanner() {
        // Each create call builds a new adapter, so every load and show cycle gets its own object.
        return new com.appodeal.ads.adapters.facebook.banner.Facebook();
    }

    public UnifiedInterstitial<RequestParams> createInterstitial() {
        return new com.appodeal.ads.adapters.facebook.interstitial.Facebook();
    }

    public UnifiedMrec<RequestParams> createMrec() {
        return new com.appodeal.ads.adapters.facebook.mrec.Facebook();
    }

    public UnifiedRewarded<RequestParams> createRewarded() {
        return new com.appodeal.ads.adapters.facebook.rewarded_video.Facebook();
    }

    /**
     * Answers the listener with the RequestParams of the ad unit once Audience Network has started,
     * or with a failure when the start fails. A missing facebook_key throws.
     */
    public void initialize(@NonNull Activity activity,
                           @NonNull JSONObject adUnit,
                           @Nullable String mediatorName,
                           @NonNull final NetworkInitializationListener<RequestParams> listener) throws Exception {
        // getString throws JSONException when the key is absent, before any start is attempted; an
        // empty string is accepted here and only fails at ad load with an error.
        final RequestParams requestParams = new RequestParams(adUnit.getString("facebook_key"));
        initializer.init(activity, mediatorName, new FacebookInitializer.FacebookInitializationListener() {
            @Override
            public void onInitialized() {
                // Every successful start hands the listener the RequestParams built from its own
                // ad unit, not one shared across callers.
                listener.onInitializationFinished(requestParams);
            }

            @Override
            public void onInitializationFailed() {
                // The reason for the failed start is not passed on; it is always reported as
                // InternalError.
                listener.onInitializationFailed(LoadingError.InternalError);
            }
        });
    }

    /**
     * Maps an Audience Network error, or none, to the host's load error.
     */
    @NonNull
    public static LoadingError mapError(@Nullable AdError error) {
        if (error == null) {
            return LoadingError.InternalError;
        }
        switch (error.getErrorCode()) {
            case AdError.NETWORK_ERROR_CODE:
                return LoadingError.ConnectionError;
            case AdError.NO_FILL_ERROR_CODE:
            // Being asked to wait between loads is treated as no fill.
            case AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE:
                return LoadingError.NoFill;
            case AdError.SERVER_ERROR_CODE:
                return LoadingError.ServerError;
            // Any other code, such as CACHE_ERROR_CODE, falls through to InternalError.
            default:
                return LoadingError.InternalError;
        }
    }

    /**
     * An immutable holder of the placement key; its constructor is package-private, so only
     * initialize here creates it.
     */
    public static final class RequestParams {
        public final String facebookKey;

        RequestParams(@NonNull String facebookKey) {
            this.facebookKey = facebookKey;
        }
    }
}

// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads.unified;

import android.app.Activity;
import android.support.annotation.NonNull;

public abstract class UnifiedInterstitial<RequestParams>
        extends UnifiedAd<UnifiedInterstitialParams, UnifiedInterstitialCallback, RequestParams> {

    public abstract void show(@NonNull Activity activity, @NonNull UnifiedInterstitialCallback callback);
}

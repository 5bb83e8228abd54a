// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads.unified;

import android.app.Activity;
import android.support.annotation.NonNull;

public abstract class UnifiedRewarded<RequestParams>
        extends UnifiedAd<UnifiedRewardedParams, UnifiedRewardedCallback, RequestParams> {

    public abstract void show(@NonNull Activity activity, @NonNull UnifiedRewardedCallback callback);
}

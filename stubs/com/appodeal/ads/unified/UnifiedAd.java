// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads.unified;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * One ad of a network, loaded with the params of the network's start.
 */
public abstract class UnifiedAd<Params, Callback extends UnifiedAdCallback, RequestParams> {

    public abstract void load(@NonNull Activity activity, @NonNull Params params,
                              @NonNull RequestParams requestParams, @NonNull Callback callback) throws Exception;

    public abstract void onDestroy();
}

// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads.unified;

public abstract class UnifiedMrec<RequestParams>
        extends UnifiedAd<UnifiedMrecParams, UnifiedMrecCallback, RequestParams> {
}

// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads.unified;

import android.view.View;

public interface UnifiedBannerCallback extends UnifiedAdCallback {

    void onAdLoaded(View view, int width, int height);
}

// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads.unified;

import android.app.Activity;

public interface UnifiedBannerParams {

    boolean needLeaderBoard(Activity activity);
}

// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads.unified;

import com.appodeal.ads.LoadingError;

/**
 * The host's side of every ad: it hears what the adapter reports.
 */
public interface UnifiedAdCallback {

    void printError(String message, int code);

    void onAdLoadFailed(LoadingError error);

    void onAdClicked();
}

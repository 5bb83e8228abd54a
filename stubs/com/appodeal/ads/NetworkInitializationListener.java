// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads;

/**
 * What the host hands a network's start to hear its result.
 */
public interface NetworkInitializationListener<RequestParams> {

    void onInitializationFinished(RequestParams requestParams);

    void onInitializationFailed(LoadingError error);
}

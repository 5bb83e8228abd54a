// Stand-in for the host SDK of the com.meldezo.facebook adapter (see README): only what the adapter uses.
package com.meldezo.sdk;

public interface FullScreenAdListener {

    void onFullScreenAdLoaded(FullScreenAdObject ad);

    void onFullScreenAdFailedToLoad(AdError error);

    void onFullScreenAdFailedToShow(AdError error);

    void onFullScreenAdShown();

    void onFullScreenAdCompleted();

    void onFullScreenAdClosed(boolean finished);

    void onFullScreenAdClicked();
}

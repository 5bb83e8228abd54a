// Stand-in for the host SDK of the com.meldezo.facebook adapter (see README): only what the adapter uses.
package com.meldezo.sdk;

/**
 * The host's handle on a native ad: the adapter hands it the ad object that it loads.
 */
public interface NativeAd {

    void setAd(NativeAdObject ad);
}

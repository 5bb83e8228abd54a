// Stand-in for the host SDK of the com.meldezo.facebook adapter (see README): only what the adapter uses.
package com.meldezo.sdk;

public interface NativeListener {

    void onNativeLoaded(NativeAdObject ad);

    void onNativeFailedToLoad(AdError error);

    void onNativeClicked();
}
